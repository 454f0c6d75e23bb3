/*
 * A focusable widget that draws a small square box next to a caption and flips a checked flag on
 * the select key or a tap. Each flip repaints the owner and then runs onCheck or onUncheck,
 * whichever matches the new state, if that action is set.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class CheckBoxItem extends Widget {

	public CheckBoxItem(String s) {
		this.checked = false;
		this.enabled2 = true;
		this.caption = "";
		// borderSize is static, so every new checkbox resets it from the font height for all
		// existing ones.
		CheckBoxItem.borderSize = Fonts.normalFont.getHeight();
		this.caption = s;
		this.width = CheckBoxItem.borderSize;
		// Font height plus 5 plus caption width: with a 14-pixel font and a 40-pixel caption this
		// is 59, which textX copies as the focus width.
		this.height = CheckBoxItem.borderSize + 5 + Fonts.normalFont.stringWidth(s);
		this.textX = this.height;
	}

	public void clearItems() {
	}

	public void drawContent(Graphics g) {
		if (this.isSelected() && this.enabled2) {
			Game.drawFocus(g, this.x - 2, this.y - 2, this.textX + 4,
					Fonts.normalFont.getHeight() + 3, 40, 75);
		}
		g.setColor(Game.colors[this.weight]);
		g.fillRect(this.x + 5, this.y
				+ (CheckBoxItem.borderSize - 13) / 2 + 2, 9, 9);
		if (this.checked) {
			Game.drawFrame(g, Game.colors[20], this.x + 3,
					this.y + (CheckBoxItem.borderSize - 13) / 2, 13, 13, 1);
			g.setColor(0);
			g.fillRect(this.x + 5, this.y
					+ (CheckBoxItem.borderSize - 13) / 2 + 2, 9, 9);
		} else {
			Game.drawFrame(g, Game.colors[20], this.x + 3,
					this.y + (CheckBoxItem.borderSize - 13) / 2, 13, 13, 1);
		}
		// Unselected boxes and selected but disabled boxes draw the caption in black with the
		// normal font. Only a selected, enabled box uses the white bold font, whose color is reset
		// afterwards.
		if (!this.isSelected()) {
			Fonts.normalFont.setColor(0);
			Fonts.normalFont.drawString(g, this.caption, this.x + 13 + 5,
					this.y + (CheckBoxItem.borderSize - Fonts.normalFont.getHeight()) / 2, 0);
		} else if (this.enabled2) {
			Fonts.boldFont.setColor(0xffffff);
			Fonts.boldFont.drawString(g, this.caption, this.x + 13 + 5,
					this.y + (CheckBoxItem.borderSize - Fonts.boldFont.getHeight()) / 2, 0);
			Fonts.boldFont.resetColor();
		} else {
			Fonts.normalFont.setColor(0);
			Fonts.normalFont.drawString(g, this.caption, this.x + 13 + 5,
					this.y + (CheckBoxItem.borderSize - Fonts.normalFont.getHeight()) / 2, 0);
			Fonts.normalFont.resetColor();
		}
	}

	public String getTitle() {
		return null;
	}

	// -5 is the fire/select key
	public void onKey(int keyCode) {
		// Only a selected box reacts, and each flip runs at most one of the two actions.
		if (this.isSelected() && keyCode == -5) {
			this.checked = !this.checked;
			owner.repaint();
			if (this.onCheck != null && this.checked) {
				this.onCheck.execute();
				return;
			}
			if (this.onUncheck != null && !this.checked) {
				this.onUncheck.execute();
				return;
			}
		}
	}

	public void onPointerPressed(int x, int y) {
		// A tap inside the widget counts as the select key, so it toggles only when the widget is
		// already selected.
		if (x >= this.getX() && x <= this.getX() + this.getHeight()
				&& y >= this.getY() && y <= this.getY() + this.getWidth()) {
			this.onKey(-5);
		}
	}

	public void onPointerReleased(int x, int y) {
	}

	public boolean checked;
	public String caption;
	public Action onCheck;
	public Action onUncheck;
	public int textX;
	public boolean enabled2;
	public static int borderSize = 14;

}
