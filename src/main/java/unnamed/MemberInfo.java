package unnamed;

/*
 * An entry of the stored recent chats (MessageCache): whose chat (contact), of which signed-in user (owner), in which
 * record; or one stored line of such a chat, with its kind (0 mine, 1 received) and its text.
 */
public class MemberInfo {
	private String contact;
	private String owner;
	private int recordId;
	private int type;
	private String text;

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public int getRecordId() {
		return recordId;
	}

	public void setRecordId(int recordId) {
		this.recordId = recordId;
	}

	public void setType(int type) {
		this.type = type;
	}

	// 0: the line is mine
	public int getDirection() {
		return type;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
