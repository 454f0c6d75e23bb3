package unnamed;

/*
 * The rows of the chat list: one group whose members are the partners of the open chats.
 */
public class ChatList extends ItemList {
	private final Category chats = new Category(Strings.getInstance().chatsTitle);

	public ChatList() {
		setGroups(new Category[] { chats });
	}

	// a chat with this partner (same id, same provider) is open
	public boolean contains(AccountInfo contact) {
		ChatTarget[] members = chats.getMembers();
		// A null member array counts as empty.
		for (int i = 0; members != null && i < members.length; i++) {
			AccountInfo open = (AccountInfo) members[i];
			// Matched by id and provider, not by reference, so another object for the same partner
			// counts as open.
			if (open.getId().equals(contact.getId()) && open.getProvider() == contact.getProvider()) {
				return true;
			}
		}
		return false;
	}

	void add(ChatTarget contact) {
		// A row with no text shows the partner's name. Duplicates are not checked here.
		if (contact.getText() == null) {
			contact.setText(contact.getName());
		}
		chats.addMember(contact);
		refresh();
	}

	void remove(ChatTarget contact) {
		ChatTarget[] members = chats.getMembers();
		for (int i = 0; members != null && i < members.length; i++) {
			// Removal is by reference and stops at the first match. A contact not in the list
			// changes nothing and causes no refresh. Example: 3 members, match at 1: member 0
			// stays, member 2 moves to 1.
			if (members[i] == contact) {
				ChatTarget[] rest = new ChatTarget[members.length - 1];
				System.arraycopy(members, 0, rest, 0, i);
				System.arraycopy(members, i + 1, rest, i, rest.length - i);
				chats.setMembers(rest);
				refresh();
				return;
			}
		}
	}
}
