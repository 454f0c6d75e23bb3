/*
 * Shows a centered grid of 28 smiley icons in seven rows of four and tracks the chosen index. Keys
 * move the selection with wrap-around and scroll the panel so the chosen row stays on screen. Taps
 * on an icon fire leftKeyAction, while taps outside and unlisted keys fire defaultKeyAction or go
 * back. The height field holds the horizontal span and width holds the vertical one.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class SmileyPanel extends Widget {
	
	public Action leftKeyAction = null;
	public Action defaultKeyAction = null;
	public int selectedIndex = 0;
	
	private SmileyRow[] rows;
	/**
	 * Grows from 128 by a quarter of any extra screen width, so a 176-pixel-wide screen gives 140.
	 */
	private int panelWidth = 128 + (Game.screenWidth - 128) / 4;
	/**
	 * A 208-pixel-high screen gives 20 + 4 = 24 per row.
	 */
	private int rowHeight = 20 + Game.screenHeight / 50;
	
	public SmileyPanel() {
		height = panelWidth;
		width = rowHeight * 7 + 8;
		x = (Game.screenWidth - height) / 2;
		y = (Game.screenHeight - BaseScreen.barHeight - width) / 2;
		// Clamped so that a panel taller than the space above the bar starts at the top, after
		// which scrollToRow keeps the selection visible.
		if (y < 0)
			y = 0;
		rows = new SmileyRow[7];
		rows[0] = new SmileyRow(this, 0, 3, x, y, panelWidth, rowHeight);
		rows[1] = new SmileyRow(this, 4, 7, x, y + rowHeight, panelWidth, rowHeight);
		rows[2] = new SmileyRow(this, 8, 11, x, y + 2 * rowHeight, panelWidth, rowHeight);
		rows[3] = new SmileyRow(this, 12, 15, x, y + 3 * rowHeight, panelWidth, rowHeight);
		rows[4] = new SmileyRow(this, 16, 19, x, y + 4 * rowHeight, panelWidth, rowHeight);
		rows[5] = new SmileyRow(this, 20, 23, x, y + 5 * rowHeight, panelWidth, rowHeight);
		rows[6] = new SmileyRow(this, 24, 27, x, y + 6 * rowHeight, panelWidth, rowHeight);
	}
	
	public void drawContent(Graphics g) {
		g.setColor(Game.colors[40]);
		g.fillRect(x, y - 3, height, width);
		Game.drawFrame(g, Game.colors[40], x - 1, y - 5, height + 3, width + 4, 1);
		Game.drawFrame(g, Game.colors[30], x - 2, y - 5, height + 3, width + 4, 1);
		Game.drawBorder(g, 40, x - 2, y - 5, height + 4, width + 4, 1);
		for (int r = 0; r < rows.length; ++r) {
			rows[r].draw(g);
		}
	}
	
	public String getTitle() {
		return "smileyPanel";
	}
	
	public void onKey(int key) {
		if (key == -4) {
			// Horizontal keys step by one and vertical keys step by four (one row), all modulo 28.
			// For example, from index 2 a step of -4 gives (2 + 24) % 28 = 26.
			selectedIndex = (selectedIndex + 1) % 28;
		} else if (key == -3) {
			selectedIndex = (selectedIndex + 28 - 1) % 28;
		} else if (key == -1) {
			selectedIndex = (selectedIndex + 28 - 4) % 28;
		} else if (key == -2) {
			selectedIndex = (selectedIndex + 4) % 28;
		} else if (key == -5 || key == -6) {
			if (leftKeyAction != null)
				leftKeyAction.execute();
		} else {
			if (defaultKeyAction == null)
				Game.canvas.goBack();
			else
				defaultKeyAction.execute();
		}
		// Finds the row that holds the new index and scrolls it into view.
		for (int r = 0; r < rows.length; ++r) {
			if (rows[r].firstIndex <= selectedIndex && rows[r].lastIndex >= selectedIndex) {
				scrollToRow(r);
				break;
			}
		}
		owner.update();
	}
	
	public void onPointerPressed(int _x, int _y) {
		if (_x >= x && _x <= x + height
				&& _y >= y && _y <= y + width) {
			for (int r = 0; r < rows.length; ++r) {
				if (_y >= rows[r].y && _y <= rows[r].y + rows[r].height) {
					// walk the icons of the hit row until the accumulated width passes the pointer
					int x0 = 0;
					for (int c = rows[r].firstIndex; c <= rows[r].lastIndex; ++c) {
						// Each icon's hit zone ends after its preceding spacing plus its own
						// width, so a tap past the last icon in a row matches nothing and changes
						// nothing.
						x0 += rows[r].spacing + SmileyTable.iconWidths[c];
						if (x0 > _x - x) {
							selectedIndex = c;
							owner.update();
							if (leftKeyAction != null)
								leftKeyAction.execute();
							return;
						}
					}
					break;
				}
			}
		} else {
			if (defaultKeyAction == null)
				Game.canvas.goBack();
			else
				defaultKeyAction.execute();
			owner.repaint();
		}
	}
	public void onPointerReleased(int _x, int _y) {}
	
	// shifts the panel so that the given row lies fully on screen
	private void scrollToRow(int r) {
		if (rows[r].y < 0) {
			y -= rows[r].y;
			updateRowPositions();
			owner.repaint();
		} else if (rows[r].y + rows[r].height > Game.screenHeight - BaseScreen.barHeight) {
			// Shifts the panel up by the overflow: a row at y 130 with height 24, on a 160-pixel
			// screen with a 20-pixel bar, ends at 154 and moves up 154 - 140 = 14 pixels.
			y -= rows[r].y + rows[r].height - Game.screenHeight + BaseScreen.barHeight;
			updateRowPositions();
			owner.repaint();
		}
	}
	
	private void updateRowPositions() {
		rows[0].y = y;
		rows[1].y = y + rowHeight;
		rows[2].y = y + 2 * rowHeight;
		rows[3].y = y + 3 * rowHeight;
		rows[4].y = y + 4 * rowHeight;
		rows[5].y = y + 5 * rowHeight;
		rows[6].y = y + 6 * rowHeight;
	}
}
