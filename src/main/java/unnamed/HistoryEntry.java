package unnamed;

/*
 * A list of label/value pairs: the bookmarks (label = name, value = category) or a list of results.
 */
public class HistoryEntry {
	private String[] labels;
	private String[] values;
	private byte type;
	private int flag;
	private long time;

	/**
	 * setLoginNames holds the labels and setUserNames the values, paired by index.
	 */
	public void setLoginNames(String[] labels) {
		this.labels = labels;
	}

	public String[] getLoginNames() {
		return labels;
	}

	public void setUserNames(String[] values) {
		this.values = values;
	}

	public String[] getUserNames() {
		return values;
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
		// Null labels or values, or no labels, give null rather than an empty string.
		if (labels == null || values == null || labels.length == 0)
			return null;
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < labels.length; i++) {
			if (i > 0)
				buffer.append('|');
			// Labels {"a", "b"} with values {"x", "y"} give "a|x|b|y"; values needs at least as
			// many entries as labels.
			buffer.append(labels[i]).append('|').append(values[i]);
		}
		return buffer.toString();
	}
}
