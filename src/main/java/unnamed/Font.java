package unnamed;

import javax.microedition.lcdui.Graphics;

/*
 * A system font whose face, style and colour can be changed while drawing and set back afterwards.
 */
public class Font {
	private final int baseFace;
	private final int baseStyle;
	private final int size;
	private final int baseColor;
	private int face;
	private int style;
	private int color;
	private int mode;
	private javax.microedition.lcdui.Font font;

	public Font(int face, int style, int size, int color) {
		this.baseFace = face;
		this.baseStyle = style;
		this.size = size;
		this.baseColor = color;
		this.face = face;
		this.style = style;
		this.color = color;
	}

	// makes the lcdui font for the current face and style
	public void prepare() {
		if (font == null)
			font = javax.microedition.lcdui.Font.getFont(face, style, size);
	}

	public int getHeight() {
		prepare();
		return font.getHeight();
	}

	public int stringWidth(String s) {
		prepare();
		return font.stringWidth(s);
	}

	// y is the top edge; anchor 0 draws from x to the right, Graphics.HCENTER centres on x
	public void drawString(Graphics g, String s, int x, int y, int anchor) {
		prepare();
		if ((anchor & (Graphics.HCENTER | Graphics.RIGHT)) == 0)
			anchor |= Graphics.LEFT;
		if ((anchor & (Graphics.BASELINE | Graphics.BOTTOM)) == 0)
			anchor |= Graphics.TOP;
		g.setFont(font);
		g.setColor(color);
		g.drawString(s, x, y, anchor);
	}

	public void setColor(int rgb) {
		color = rgb;
	}

	public void resetColor() {
		color = baseColor;
	}

	public void setFace(int face) {
		this.face = face;
		font = null;
	}

	public void setStyle(int style) {
		this.style = style;
		font = null;
	}

	public void setBold(boolean on) {
		setStyle(on ? style | javax.microedition.lcdui.Font.STYLE_BOLD : style & ~javax.microedition.lcdui.Font.STYLE_BOLD);
	}

	public void setUnderline(boolean on) {
		setStyle(on ? style | javax.microedition.lcdui.Font.STYLE_UNDERLINED : style & ~javax.microedition.lcdui.Font.STYLE_UNDERLINED);
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	// face, style and mode back to those of the construction; the colour stays
	public void reset() {
		face = baseFace;
		style = baseStyle;
		mode = 0;
		font = null;
	}
}
