package unnamed;

/*
 * A list of label/value pairs: the bookmarks (label = name, value = category) or a list of results.
 */
public class HistoryEntry {
	private String[] loginNames;
	private String[] userNames;
	private byte type;
	private int flag;
	private long time;

	public void setLoginNames(String[] labels) {
		loginNames = labels;
	}

	public String[] getLoginNames() {
		return loginNames;
	}

	public void setUserNames(String[] values) {
		userNames = values;
	}

	public String[] getUserNames() {
		return userNames;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setTime(long time) {
		this.time = time;
	}

	// "label|value|label|value..."; null when there are no pairs
	public String serialize() {
		if (loginNames == null || userNames == null || loginNames.length == 0)
			return null;
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < loginNames.length; i++) {
			if (i > 0)
				buffer.append('|');
			buffer.append(loginNames[i]).append('|').append(userNames[i]);
		}
		return buffer.toString();
	}
}
