package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;

/*
 * A one-line text field drawn on the canvas: its label over a box with the text (stars for a password).
 * Fire opens the phone's text box; its OK puts the typed text back.
 */
public class TextField2 extends Widget implements Action {
	public boolean masked;
	public int cursor;
	private String label;
	private String title;
	private String text = "";
	private int maxLength = 140;
	private InputTextBox box;

	public TextField2(String title, String text, int x, int y, int w, int type) {
		this.title = title;
		this.label = title;
		this.x = x;
		this.y = y;
		this.height = w;
		this.width = 2 * Fonts.normalFont.getHeight() + 6;
		this.masked = type == 2;
		setText(text);
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text == null ? "" : text;
		cursor = this.text.length();
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public void setInputMode(int mode) {
		masked = mode == 2;
	}

	public void insert(String s) {
		if (cursor > text.length()) {
			cursor = text.length();
		}
		String joined = text.substring(0, cursor) + s + text.substring(cursor);
		if (joined.length() <= maxLength) {
			text = joined;
		}
	}

	public void onKey(int keyCode) {
		if (keyCode == -5) {
			box = new InputTextBox(title, text, maxLength, masked ? TextField.PASSWORD : TextField.ANY);
			box.setListener(this);
			OlaMEMIDlet.display.setCurrent(box);
		}
	}

	public void execute() {
		setText(box.getString());
	}

	public void onPointerPressed(int x, int y) {
	}

	public void onPointerReleased(int x, int y) {
		if (isSelected() && x >= this.x && x <= this.x + height && y >= this.y && y <= this.y + width) {
			onKey(-5);
		}
	}

	public void drawContent(Graphics g) {
		int fontHeight = Fonts.normalFont.getHeight();
		int boxY = drawBox(g, this, label);
		String shown = text;
		if (masked) {
			StringBuffer stars = new StringBuffer();
			for (int i = 0; i < text.length(); i++) {
				stars.append('*');
			}
			shown = stars.toString();
		}
		g.setClip(x + 2, boxY, height - 4, fontHeight + 4);
		Fonts.normalFont.drawString(g, shown, x + 3, boxY + 2, 0);
		g.setClip(0, 0, Game.screenWidth, Game.screenHeight);
	}

	// the label, then the box a line of text stands in (the field's or a timer's); answers the box's top
	static int drawBox(Graphics g, Widget field, String label) {
		int fontHeight = Fonts.normalFont.getHeight();
		if (label != null) {
			Fonts.normalFont.drawString(g, label, field.x, field.y, 0);
		}
		int boxY = field.y + fontHeight + 2;
		if (field.isSelected()) {
			Game.drawFocus(g, field.x, boxY, field.height, fontHeight + 4, 40, 75);
		} else {
			g.setColor(0xffffff);
			g.fillRect(field.x, boxY, field.height, fontHeight + 4);
		}
		Game.drawFrame(g, Game.colors[field.weight - 50 > 0 ? field.weight - 50 : 20], field.x, boxY, field.height,
				fontHeight + 4, 1);
		return boxY;
	}

	public String getTitle() {
		return "olaTextField";
	}

	// chat
	// the text came back from the phone's text box and is not sent yet (the chat input); its font style
	public boolean editing;
	private int style;

	public void clear() {
		setText("");
	}

	public void setStyle(int style) {
		this.style = style;
	}

	// shows the field again, in its style
	public void refresh() {
		if (owner != null) {
			owner.repaint();
		}
	}

	public void paint(Graphics g) {
		Fonts.normalFont.setStyle(style);
		super.paint(g);
		Fonts.normalFont.setStyle(javax.microedition.lcdui.Font.STYLE_PLAIN);
	}
}
