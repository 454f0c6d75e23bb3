package unnamed;

/*
 * Order of the messages of a history batch: by server id, then by time. Empty entries come first.
 */
public class Sorter {
	protected final boolean descending;

	public Sorter(boolean descending) {
		this.descending = descending;
	}

	public int compare(Object a, Object b) {
		if (a == null || b == null)
			return (a == null ? 0 : 1) - (b == null ? 0 : 1);
		int order = compareKeys(a, b);
		return descending ? -order : order;
	}

	protected int compareKeys(Object a, Object b) {
		ChatMessage first = (ChatMessage) a;
		ChatMessage second = (ChatMessage) b;
		int order = sign(first.getServerId() - second.getServerId());
		return order != 0 ? order : sign(first.getTime() - second.getTime());
	}

	protected static int sign(long difference) {
		return difference < 0 ? -1 : (difference > 0 ? 1 : 0);
	}
}
