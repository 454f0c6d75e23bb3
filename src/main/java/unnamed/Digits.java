package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/*
 * Large digits for amounts (the VIP selector).
 */
public class Digits {
	private static Digits instance;
	private final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);

	public static Digits getInstance() {
		if (instance == null)
			instance = new Digits();
		return instance;
	}

	public int getHeight(int digit) {
		return font.getHeight();
	}

	// anchor as lcdui's, VCENTER allowed: then y is the middle of the digits
	public void draw(Graphics g, int value, int x, int y, int anchor) {
		if ((anchor & Graphics.VCENTER) != 0) {
			y -= font.getHeight() / 2;
			anchor = (anchor & ~Graphics.VCENTER) | Graphics.TOP;
		}
		g.setFont(font);
		g.setColor(0);
		g.drawString(String.valueOf(value), x, y, anchor);
	}
}
