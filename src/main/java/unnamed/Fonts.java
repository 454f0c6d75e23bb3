package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/*
 * The fonts the screens draw with, and text layout: wrapping into lines and drawing lines with smileys.
 * Every name is a font of its own, because the screens change their colour and style independently.
 * In text, "|0NN" stands for smiley NN (SmileyTable.replaceSmileyText).
 */
public class Fonts {
	private static final int FACE = javax.microedition.lcdui.Font.FACE_SYSTEM;
	private static final int PLAIN = javax.microedition.lcdui.Font.STYLE_PLAIN;
	private static final int BOLD = javax.microedition.lcdui.Font.STYLE_BOLD;
	private static final int SIZE = javax.microedition.lcdui.Font.SIZE_SMALL;

	// black text on light backgrounds
	public static Font normalFont = new Font(FACE, PLAIN, SIZE, 0x000000);
	public static Font plain = new Font(FACE, PLAIN, SIZE, 0x000000);
	public static Font primary = new Font(FACE, PLAIN, SIZE, 0x000000);
	public static Font message = new Font(FACE, PLAIN, SIZE, 0x000000);
	public static Font regular = new Font(FACE, PLAIN, SIZE, 0x000000);
	public static Font defaultFont = new Font(FACE, PLAIN, SIZE, 0x000000);
	public static Font small = new Font(FACE, PLAIN, SIZE, 0x000000);
	public static Font smallFont = new Font(FACE, PLAIN, SIZE, 0x000000);
	// white bold text on highlighted or dark backgrounds
	public static Font boldFont = new Font(FACE, BOLD, SIZE, 0xFFFFFF);
	public static Font bold = new Font(FACE, BOLD, SIZE, 0xFFFFFF);
	public static Font highlight = new Font(FACE, BOLD, SIZE, 0xFFFFFF);
	public static Font large = new Font(FACE, BOLD, SIZE, 0xFFFFFF);
	public static Font textFont = new Font(FACE, BOLD, SIZE, 0xFFFFFF);
	public static Font secondary = new Font(FACE, BOLD, SIZE, 0xFFFFFF);
	// titles
	public static Font headerFont = new Font(FACE, BOLD, SIZE, 0x000000);
	public static Font title = new Font(FACE, BOLD, SIZE, 0x000000);

	// Breaks the text at spaces and new lines into lines no wider than width. Every line keeps the space
	// after its last word (CopyTextAction cuts it off the last line); a word wider than a line is cut.
	public static String[] wrap(String text, int width, Font f) {
		if (text == null)
			text = "";
		Vector lines = new Vector();
		StringBuffer line = new StringBuffer();
		int lineWidth = 0;
		// This is the width of the space appended after each word; it is counted into lineWidth so
		// the next word's fit check includes it.
		int space = f.stringWidth(" ");
		int start = 0;
		do {
			int end = start;
			while (end < text.length() && text.charAt(end) != ' ' && text.charAt(end) != '\n')
				end++;
			String word = text.substring(start, end);
			int w = textWidth(f, word);
			// A line is ended only if it already holds a word, so a word too wide for any line
			// never leaves an empty line before it.
			if (lineWidth + w > width && line.length() > 0) {
				lines.addElement(line.toString());
				line.setLength(0);
				lineWidth = 0;
			}
			// The longest prefix that fits becomes a line of its own, never shorter than one
			// character, and the rest is tried again.
			while (w > width && word.length() > 1) {
				int k = word.length() - 1;
				while (k > 1 && f.stringWidth(word.substring(0, k)) > width)
					k--;
				lines.addElement(word.substring(0, k));
				word = word.substring(k);
				w = textWidth(f, word);
			}
			line.append(word).append(' ');
			lineWidth += w + space;
			// A new line ends the current line even when it is short. For example, "a\n\nb" gives
			// "a ", " " and "b ".
			if (end < text.length() && text.charAt(end) == '\n') {
				lines.addElement(line.toString());
				line.setLength(0);
				lineWidth = 0;
			}
			start = end + 1;
		} while (start < text.length());
		if (line.length() > 0)
			lines.addElement(line.toString());
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}

	// Draws one line with its smileys from (x, y top); returns the height of the line.
	public static int drawLine(Font f, Graphics g, String line, int x, int y, int anchor) {
		// For centring, x moves left by half the width, with smileys counted at their icon width.
		if ((anchor & Graphics.HCENTER) != 0)
			x -= textWidth(f, line) / 2;
		int height = f.getHeight();
		int start = 0;
		for (int i = 0; i < line.length(); i++) {
			int code = smileyAt(line, i);
			if (code >= 0) {
				String text = line.substring(start, i);
				f.drawString(g, text, x, y, 0);
				x += f.stringWidth(text);
				x += SmileyTable.drawIcon(g, code, x, y, 0);
				// The line's height grows to that of its tallest smiley.
				if (SmileyTable.iconHeights[code] > height)
					height = SmileyTable.iconHeights[code];
				// Together with the loop's i++, this skips all four characters of "|0NN".
				i += 3;
				start = i + 1;
			}
		}
		f.drawString(g, line.substring(start), x, y, 0);
		return height;
	}

	// Draws the wrapped text inside the box x, y, w, h; anchor Graphics.HCENTER centres the lines.
	public static void drawWrapped(Graphics g, Font f, String text, int x, int y, int w, int h, int anchor) {
		String[] lines = wrap(text, w, f);
		int lineY = y;
		// Drawing stops before a line whose font height would cross the box bottom; only the font
		// height is tested, even for a line with a taller smiley.
		for (int i = 0; i < lines.length && lineY + f.getHeight() <= y + h; i++) {
			if ((anchor & Graphics.HCENTER) != 0)
				lineY += drawLine(f, g, lines[i], x + w / 2, lineY, Graphics.HCENTER);
			else
				lineY += drawLine(f, g, lines[i], x, lineY, 0);
		}
	}

	// width of a text in which "|0NN" stands for a smiley
	private static int textWidth(Font f, String s) {
		int width = 0;
		int start = 0;
		for (int i = 0; i < s.length(); i++) {
			int code = smileyAt(s, i);
			if (code >= 0) {
				width += f.stringWidth(s.substring(start, i)) + SmileyTable.iconWidths[code];
				i += 3;
				start = i + 1;
			}
		}
		return width + f.stringWidth(s.substring(start));
	}

	// the smiley number of a "|0NN" at index i, or -1
	private static int smileyAt(String s, int i) {
		// The i + 3 test makes sure all four characters exist before any of them is read.
		if (i + 3 < s.length() && s.charAt(i) == '|' && s.charAt(i + 1) == '0'
				&& Character.isDigit(s.charAt(i + 2)) && Character.isDigit(s.charAt(i + 3))) {
			int code = Integer.parseInt(s.substring(i + 2, i + 4));
			// Two digits give 0 to 99, and a number past SmileyTable's table stays plain text.
			if (code < SmileyTable.iconWidths.length)
				return code;
		}
		return -1;
	}
}
