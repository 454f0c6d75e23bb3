package unnamed;

import javax.microedition.lcdui.Graphics;

/*
 * One row of the smiley picker: the emoticons firstIndex..lastIndex spread evenly over its width.
 */
class SmileyRow {
	final SmileyPanel owner;
	public int firstIndex;
	public int lastIndex;
	public int x;
	public int y;
	public int width;
	public int height;
	public int spacing;

	SmileyRow(SmileyPanel owner, int firstIndex, int lastIndex, int x, int y, int width, int height) {
		this.owner = owner;
		this.firstIndex = firstIndex;
		this.lastIndex = lastIndex;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		int iconsWidth = 0;
		for (int c = firstIndex; c <= lastIndex; c++)
			iconsWidth += SmileyTable.iconWidths[c];
		spacing = (width - iconsWidth) / (lastIndex - firstIndex + 2);
	}

	void draw(Graphics g) {
		int cx = x;
		for (int c = firstIndex; c <= lastIndex; c++) {
			cx += spacing;
			int iconY = y + (height - SmileyTable.iconHeights[c]) / 2;
			if (c == owner.selectedIndex) {
				g.setColor(Game.colors[60]);
				g.drawRect(cx - 2, iconY - 2, SmileyTable.iconWidths[c] + 3, SmileyTable.iconHeights[c] + 3);
			}
			SmileyTable.drawIcon(g, c, cx, iconY, 0);
			cx += SmileyTable.iconWidths[c];
		}
	}
}
