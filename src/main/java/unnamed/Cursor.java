package unnamed;

/*
 * The selection cursor a BaseView moves: the chat line it stands in and its offset in that line.
 */
public class Cursor {
	public boolean moving;
	public ChatTextItem item;
	private int offset;

	// the cursor stands in a line
	public boolean isActive() {
		return item != null;
	}

	public void offsetBack(int distance) {
		offset -= distance;
		if (offset < 0) {
			offset = 0;
		}
	}

	public void offsetForward(int distance) {
		offset += distance;
	}
}
