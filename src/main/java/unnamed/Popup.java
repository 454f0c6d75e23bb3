package unnamed;

import javax.microedition.lcdui.Graphics;

/*
 * A box over the screen: a dialog with its text, buttons and, for some kinds, text fields; a message with OK that may
 * close by itself; or the wait box.
 */
class Popup {
	/**
	 * Kinds below 0 are the message and the wait box. Other kinds are dialogs, and kinds 4, 17 and
	 * 8 carry 1, 2 and 3 text fields.
	 */
	static final int MESSAGE = -1;
	static final int WAIT = -2;

	String text;
	final String[] labels;
	final Action[] actions;
	final int kind;
	final TextField2[] fields;
	int focus;
	int button;
	int ticks;
	private int boxX, boxY, boxWidth, buttonsY;

	Popup(String text, String[] labels, Action[] actions, int kind) {
		this.text = text;
		this.labels = labels;
		this.actions = actions;
		this.kind = kind;
		int count = kind == 4 ? 1 : kind == 17 ? 2 : kind == 8 ? 3 : 0;
		fields = new TextField2[count];
		for (int i = 0; i < count; i++) {
			fields[i] = new TextField2(null, "", 0, 0, Game.screenWidth - 40, kind == 8 ? 2 : 0);
			fields[i].setTitle(text);
		}
		if (count > 0) {
			fields[0].setSelected(true);
		}
	}

	void keyPressed(int keyCode) {
		// The wait box closes only on -7 or -11; other keys are ignored.
		if (kind == WAIT) {
			if (keyCode == -7 || keyCode == -11) {
				Game.closeDialog();
			}
		} else if (kind == MESSAGE) {
			if (keyCode == -5 || keyCode == -6 || keyCode == -7 || keyCode == -11) {
				Game.closeDialog();
			}
		} else if (keyCode == -6) {
			actions[0].execute();
		} else if (keyCode == -7 || keyCode == -11) {
			// With more than one action, the last one is taken as the way out.
			if (actions.length > 1) {
				actions[actions.length - 1].execute();
			} else {
				Game.closeDialog();
			}
		} else if (keyCode == -1 && focus > 0) {
			setFocus(focus - 1);
		} else if (keyCode == -2 && focus < fields.length) {
			setFocus(focus + 1);
		} else if (focus < fields.length) {
			fields[focus].handleKey(keyCode);
		} else if (keyCode == -3) {
			// Adding length - 1 steps left with wrap: with 3 buttons, 0 goes to 2.
			button = (button + labels.length - 1) % labels.length;
		} else if (keyCode == -4) {
			button = (button + 1) % labels.length;
		} else if (keyCode == -5) {
			actions[button].execute();
		}
	}

	private void setFocus(int index) {
		focus = index;
		for (int i = 0; i < fields.length; i++) {
			fields[i].setSelected(i == focus);
		}
	}

	void pointerPressed(int x, int y) {
		for (int i = 0; i < fields.length; i++) {
			TextField2 f = fields[i];
			// A field's on-screen width is kept in height and its height in width, as paint sets
			// them, so x is tested against height.
			if (x >= f.x && x <= f.x + f.height && y >= f.y && y <= f.y + f.width) {
				setFocus(i);
				f.onKey(-5);
				return;
			}
		}
		if (kind == MESSAGE && y >= buttonsY) {
			Game.closeDialog();
		} else if (labels != null && labels.length > 0 && y >= buttonsY && x >= boxX && x < boxX + boxWidth) {
			// The row is split evenly: with boxWidth 200 and 2 buttons, a tap at boxX + 100 or
			// beyond picks the second.
			int index = (x - boxX) * labels.length / boxWidth;
			button = index;
			focus = fields.length;
			actions[index].execute();
		}
	}

	/**
	 * The box is laid out anew on every paint. Tap handling uses the boxX, boxWidth and buttonsY
	 * set here, so taps before the first paint reach no dialog button.
	 */
	void paint(Graphics g) {
		int fontHeight = Fonts.normalFont.getHeight();
		boxWidth = Game.screenWidth - 20;
		String[] lines = Fonts.wrap(text, boxWidth - 12, Fonts.normalFont);
		int buttonHeight = fontHeight + 8;
		int height = 8 + lines.length * (fontHeight + 2);
		for (int i = 0; i < fields.length; i++) {
			height += fields[i].width + 4;
		}
		if (kind != WAIT) {
			height += buttonHeight + 4;
		} else {
			height += 12;
		}
		boxX = 10;
		// Centred vertically; a box taller than the screen starts above its top.
		boxY = (Game.screenHeight - height) / 2;
		g.setColor(Game.colors[74]);
		g.fillRect(boxX, boxY, boxWidth, height);
		Game.drawFrame(g, Game.colors[20], boxX, boxY, boxWidth, height, 2);
		int lineY = boxY + 6;
		for (int i = 0; i < lines.length; i++) {
			Fonts.normalFont.drawString(g, lines[i], boxX + 6, lineY, 0);
			lineY += fontHeight + 2;
		}
		for (int i = 0; i < fields.length; i++) {
			fields[i].x = boxX + 10;
			fields[i].y = lineY;
			fields[i].height = boxWidth - 20;
			fields[i].paint(g);
			lineY += fields[i].width + 4;
		}
		buttonsY = lineY;
		if (kind == WAIT) {
			// frameCount / 4 moves one step every 4 frames. The dots cycle from 0 to 3, and at 3
			// all three are lit.
			int dots = (Game.canvas.frameCount / 4) % 4;
			for (int i = 0; i < 3; i++) {
				g.setColor(i < dots ? Game.colors[20] : Game.colors[60]);
				g.fillRect(boxX + boxWidth / 2 - 14 + i * 10, lineY + 2, 6, 6);
			}
			return;
		}
		// A message always has the one OK button, whatever its labels.
		String[] names = kind == MESSAGE ? new String[] { Strings.getInstance().okLabel } : labels;
		int cell = boxWidth / names.length;
		for (int i = 0; i < names.length; i++) {
			int cellX = boxX + i * cell;
			Font font = Fonts.normalFont;
			// The chosen button is marked only while the focus is on the buttons; a message's OK
			// always is.
			if (kind == MESSAGE || (i == button && focus >= fields.length)) {
				Game.drawFocus(g, cellX + 3, lineY, cell - 6, buttonHeight, 55, 40);
				font = Fonts.boldFont;
			} else {
				Game.drawFrame(g, Game.colors[40], cellX + 3, lineY, cell - 6, buttonHeight, 1);
			}
			font.drawString(g, names[i], cellX + cell / 2, lineY + 4, Graphics.HCENTER);
		}
	}
}
