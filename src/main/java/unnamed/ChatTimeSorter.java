package unnamed;

/*
 * Order of the open chats for the history cache: by the time of their last message.
 */
public class ChatTimeSorter extends Sorter {
	public ChatTimeSorter(MessageCache cache) {
		super(false);
	}

	protected int compareKeys(Object a, Object b) {
		// A chat whose last message is earlier compares lower; only the sign of the difference is
		// returned.
		return sign(((ChatWindow) a).getTimestamp() - ((ChatWindow) b).getTimestamp());
	}
}
