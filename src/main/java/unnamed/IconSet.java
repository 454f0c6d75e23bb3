package unnamed;

import javax.microedition.lcdui.Graphics;

/*
 * The icons drawn by number outside the strip of SmileyTable: the emoticons 1..27.
 */
public class IconSet {
	private static IconSet instance;

	public static IconSet getInstance() {
		if (instance == null)
			instance = new IconSet();
		return instance;
	}

	public void drawIcon(Graphics g, int id, int x, int y, int anchor) {
		if (id >= 1 && id < SmileyTable.iconWidths.length)
			SmileyTable.drawIcon(g, id, x, y, anchor);
	}

	// the height the rows centre the icon by
	public int getIconWidth(int id) {
		if (id >= 0 && id < SmileyTable.iconHeights.length)
			return SmileyTable.iconHeights[id];
		return 0;
	}
}
