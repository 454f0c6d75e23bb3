package unnamed;

import javax.microedition.lcdui.Graphics;

/*
 * A push button drawn on the canvas: its caption in a box. Fire, or a tap inside it, runs its action.
 * As every widget, its horizontal size is in height and its vertical size in width.
 */
public class OlaButton extends Widget {
	public String caption;
	public Action action;

	public OlaButton(String caption, Action action, int x, int y, int w, int h) {
		this.caption = caption;
		this.action = action;
		this.x = x;
		this.y = y;
		this.height = w;
		this.width = h;
	}

	public void drawContent(Graphics g) {
		if (isSelected()) {
			Game.drawFocus(g, x, y, height, width, 40, 75);
		} else {
			g.setColor(Game.colors[weight]);
			g.fillRect(x, y, height, width);
		}
		Game.drawFrame(g, Game.colors[20], x, y, height, width, 1);
		Fonts.headerFont.drawString(g, caption, x + height / 2, y + (width - Fonts.headerFont.getHeight()) / 2, Graphics.HCENTER);
	}

	public void onKey(int keyCode) {
		if (keyCode == -5) {
			action.execute();
		}
	}

	public void onPointerPressed(int x, int y) {
	}

	public void onPointerReleased(int x, int y) {
		if (x >= this.x && x <= this.x + height && y >= this.y && y <= this.y + width) {
			action.execute();
		}
	}

	public String getTitle() {
		return "olaButton";
	}
}
