/*
 * Holds the atlas tables for smileys and icons and draws from two lazily loaded images. Smiley ids
 * -24 to 0 map to table index id+24, id 888 goes to Game, and other ids go to IconSet.
 * replaceSmileyText turns typed smileys into "|0NN" codes and spaces out formatting tags.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*
 * Smiley/icon image drawing and text-smiley replacement.
 */
public class SmileyTable {
	/**
	 * Lazily created by getInstance; its constructor loads the images.
	 */
	private static SmileyTable inst;
	/**
	 * Both stay null if loading fails.
	 */
	public static Image smileyImage;
	public static Image iconImage;

	// Smiley and icon image atlas positions (x, y, width, height per icon/smiley)
	public static final int[] smileyX = new int[25];
	public static final int[] smileyY = new int[25];
	public static final int[] smileyWidths = new int[25];
	public static final int[] smileyHeights = new int[25];

	/**
	 * Parallel arrays: smileyTexts[i] is replaced by code smileyCodes[i]. Several spellings share
	 * a code (":-)" and ":)" both give 0). indexOf is case-sensitive, so upper and lower case
	 * forms are listed separately.
	 */
	public static final String[] smileyTexts = new String[60];
	public static final int[] smileyCodes = new int[60];

	public static final String[] nudgeTexts = new String[7];

	/**
	 * replaceSmileyText compares only the second character of each.
	 */
	public static final String[] tagTexts = new String[4];

	// Icon atlas x/y/width/height and per-icon y/x offsets, drawn from the smiley image
	public static final int[] iconX = new int[28];
	public static final int[] iconY = new int[28];
	public static final int[] iconWidths = new int[28];
	public static final int[] iconHeights = new int[28];
	public static final int[] iconOffsetY = new int[28];
	public static final int[] iconOffsetX = new int[28];

	static {
		// Index 0 keeps Java's default 0, so the first smiley starts at the atlas's left edge;
		// every smileyY is 0, so all lie in one row.
		smileyX[1] = 9;
		smileyX[2] = 24;
		smileyX[3] = 33;
		smileyX[4] = 38;
		smileyX[5] = 54;
		smileyX[6] = 62;
		smileyX[7] = 68;
		smileyX[8] = 84;
		smileyX[9] = 100;
		smileyX[10] = 116;
		smileyX[11] = 132;
		smileyX[12] = 147;
		smileyX[13] = 158;
		smileyX[14] = 174;
		smileyX[15] = 197;
		smileyX[16] = 205;
		smileyX[17] = 216;
		smileyX[18] = 224;
		smileyX[19] = 238;
		smileyX[20] = 254;
		smileyX[21] = 270;
		smileyX[22] = 286;
		smileyX[23] = 300;
		smileyX[24] = 310;

		smileyY[1] = 0;
		smileyY[2] = 0;
		smileyY[3] = 0;
		smileyY[4] = 0;
		smileyY[5] = 0;
		smileyY[6] = 0;
		smileyY[7] = 0;
		smileyY[8] = 0;
		smileyY[9] = 0;
		smileyY[10] = 0;
		smileyY[11] = 0;
		smileyY[12] = 0;
		smileyY[13] = 0;
		smileyY[14] = 0;
		smileyY[15] = 0;
		smileyY[16] = 0;
		smileyY[17] = 0;
		smileyY[18] = 0;
		smileyY[19] = 0;
		smileyY[20] = 0;
		smileyY[21] = 0;
		smileyY[22] = 0;
		smileyY[23] = 0;
		smileyY[24] = 0;

		// Entries 0 to 24 line up with smileyX and smileyY, one per id from -24 to 0.
		smileyWidths[0] = 9; smileyWidths[1] = 15; smileyWidths[2] = 9; smileyWidths[3] = 5; smileyWidths[4] = 16; smileyWidths[5] = 8;
		smileyWidths[6] = 6; smileyWidths[7] = 16; smileyWidths[8] = 16; smileyWidths[9] = 16; smileyWidths[10] = 16; smileyWidths[11] = 15;
		smileyWidths[12] = 11; smileyWidths[13] = 16; smileyWidths[14] = 23; smileyWidths[15] = 8; smileyWidths[16] = 11; smileyWidths[17] = 8;
		smileyWidths[18] = 14;
		smileyWidths[19] = 16;
		smileyWidths[20] = 16;
		smileyWidths[21] = 16;
		smileyWidths[22] = 14;
		smileyWidths[23] = 10;
		smileyWidths[24] = 6;

		smileyHeights[0] = 9; smileyHeights[1] = 15; smileyHeights[2] = 15; smileyHeights[3] = 14; smileyHeights[4] = 16; smileyHeights[5] = 11;
		smileyHeights[6] = 10; smileyHeights[7] = 16; smileyHeights[8] = 16; smileyHeights[9] = 16; smileyHeights[10] = 16;
		smileyHeights[11] = 13; smileyHeights[12] = 15; smileyHeights[13] = 16; smileyHeights[14] = 20; smileyHeights[15] = 8;
		smileyHeights[16] = 10; smileyHeights[17] = 14; smileyHeights[18] = 8; smileyHeights[19] = 16; smileyHeights[20] = 16;
		smileyHeights[21] = 16; smileyHeights[22] = 14; smileyHeights[23] = 11; smileyHeights[24] = 12;

		// Each text is cleared everywhere before the next is tried, so ":))" (3) and ":((" (22)
		// come before ":)" and ":(", which would otherwise take their first two characters.
		smileyTexts[0] = ":-)"; smileyCodes[0] = 0;
		smileyTexts[1] = ":-P"; smileyCodes[1] = 1;
		smileyTexts[2] = ">:D<"; smileyCodes[2] = 2;
		smileyTexts[3] = ":))"; smileyCodes[3] = 3;
		smileyTexts[4] = ":\">"; smileyCodes[4] = 4;
		smileyTexts[5] = "B-)"; smileyCodes[5] = 5;
		smileyTexts[6] = ":-X"; smileyCodes[6] = 6;
		smileyTexts[7] = ":-*"; smileyCodes[7] = 7;
		smileyTexts[8] = ":-|"; smileyCodes[8] = 8;
		smileyTexts[9] = ":-D"; smileyCodes[9] = 9;
		smileyTexts[10] = ";-)"; smileyCodes[10] = 10;
		smileyTexts[11] = "I-)"; smileyCodes[11] = 11;
		smileyTexts[12] = "(:|"; smileyCodes[12] = 12;
		smileyTexts[13] = ":-/"; smileyCodes[13] = 13;
		smileyTexts[14] = ":-<"; smileyCodes[14] = 14;
		smileyTexts[15] = ":-&"; smileyCodes[15] = 15;
		smileyTexts[16] = ":-("; smileyCodes[16] = 16;
		smileyTexts[17] = ":-B"; smileyCodes[17] = 17;
		smileyTexts[18] = ":-O"; smileyCodes[18] = 18;
		smileyTexts[19] = ":-h"; smileyCodes[19] = 19;
		smileyTexts[20] = ":-S"; smileyCodes[20] = 20;
		smileyTexts[21] = ":-?"; smileyCodes[21] = 21;
		smileyTexts[22] = ":(("; smileyCodes[22] = 22;
		smileyTexts[23] = "=(("; smileyCodes[23] = 23;
		smileyTexts[24] = "=;"; smileyCodes[24] = 24;
		smileyTexts[25] = ":-W"; smileyCodes[25] = 25;
		smileyTexts[26] = "X-("; smileyCodes[26] = 26;
		smileyTexts[27] = ">:)"; smileyCodes[27] = 27;
		smileyTexts[28] = ":)"; smileyCodes[28] = 0;
		smileyTexts[29] = ":-p"; smileyCodes[29] = 1;
		smileyTexts[30] = ">:d"; smileyCodes[30] = 2;
		smileyTexts[31] = "b-)"; smileyCodes[31] = 5;
		smileyTexts[32] = ":-x"; smileyCodes[32] = 6;
		smileyTexts[33] = ":-d"; smileyCodes[33] = 9;
		// Texts repeating an earlier entry, such as ";-)" at 10 and 34, find nothing left to
		// replace.
		smileyTexts[34] = ";-)"; smileyCodes[34] = 10;
		smileyTexts[35] = "i-)"; smileyCodes[35] = 11;
		smileyTexts[36] = "(:|"; smileyCodes[36] = 12;
		smileyTexts[37] = ":-b"; smileyCodes[37] = 17;
		smileyTexts[38] = ":-o"; smileyCodes[38] = 18;
		smileyTexts[39] = ":-h"; smileyCodes[39] = 19;
		smileyTexts[40] = ":-s"; smileyCodes[40] = 20;
		smileyTexts[41] = ":-?"; smileyCodes[41] = 21;
		smileyTexts[42] = "=;"; smileyCodes[42] = 24;
		smileyTexts[43] = ":-w"; smileyCodes[43] = 25;
		smileyTexts[44] = "x-("; smileyCodes[44] = 26;
		smileyTexts[45] = ":P"; smileyCodes[45] = 1;
		smileyTexts[46] = ":X"; smileyCodes[46] = 6;
		smileyTexts[47] = ":*"; smileyCodes[47] = 7;
		smileyTexts[48] = ":|"; smileyCodes[48] = 8;
		smileyTexts[49] = ":D"; smileyCodes[49] = 9;
		smileyTexts[50] = ";)"; smileyCodes[50] = 10;
		smileyTexts[51] = ":("; smileyCodes[51] = 16;
		smileyTexts[52] = ":O"; smileyCodes[52] = 18;
		smileyTexts[53] = "X("; smileyCodes[53] = 26;
		smileyTexts[54] = ":p"; smileyCodes[54] = 1;
		smileyTexts[55] = ":x"; smileyCodes[55] = 6;
		smileyTexts[56] = ":d"; smileyCodes[56] = 9;
		smileyTexts[57] = ";)"; smileyCodes[57] = 10;
		smileyTexts[58] = ":o"; smileyCodes[58] = 18;
		smileyTexts[59] = "x("; smileyCodes[59] = 26;

		nudgeTexts[0] = "alo!";
		nudgeTexts[1] = "ding!";
		nudgeTexts[2] = "haha!";
		nudgeTexts[3] = "phù!";
		nudgeTexts[4] = "grr!";
		nudgeTexts[5] = "eh!";
		nudgeTexts[6] = "zzz!";

		tagTexts[0] = "|n";
		tagTexts[1] = "|u";
		tagTexts[2] = "|h";
		tagTexts[3] = "|c";

		// iconX[0] and every iconY stay 0, so the icons also sit in one row from the left edge;
		// entry 2 is 41 px wide where most are about 20.
		iconX[1] = 20; iconX[2] = 40; iconX[3] = 81; iconX[4] = 101; iconX[5] = 121; iconX[6] = 143; iconX[7] = 166;
		iconX[8] = 186; iconX[9] = 206; iconX[10] = 226; iconX[11] = 247; iconX[12] = 272; iconX[13] = 292; iconX[14] = 319;
		iconX[15] = 339; iconX[16] = 362; iconX[17] = 382; iconX[18] = 409; iconX[19] = 431; iconX[20] = 453;
		iconX[21] = 473; iconX[22] = 497; iconX[23] = 526; iconX[24] = 557; iconX[25] = 581; iconX[26] = 606; iconX[27] = 628;
		iconY[1] = 0; iconY[2] = 0; iconY[3] = 0; iconY[4] = 0; iconY[5] = 0; iconY[6] = 0; iconY[7] = 0; iconY[8] = 0;
		iconY[9] = 0; iconY[10] = 0; iconY[11] = 0; iconY[12] = 0; iconY[13] = 0; iconY[14] = 0; iconY[15] = 0; iconY[16] = 0;
		iconY[17] = 0; iconY[18] = 0; iconY[19] = 0; iconY[20] = 0; iconY[21] = 0; iconY[22] = 0; iconY[23] = 0; iconY[24] = 0;
		iconY[25] = 0; iconY[26] = 0; iconY[27] = 0;
		iconWidths[0] = 20;
		iconWidths[1] = 20; iconWidths[2] = 41; iconWidths[3] = 20; iconWidths[4] = 20; iconWidths[5] = 22; iconWidths[6] = 23;
		iconWidths[7] = 20; iconWidths[8] = 20; iconWidths[9] = 20; iconWidths[10] = 21; iconWidths[11] = 25; iconWidths[12] = 20;
		iconWidths[13] = 27; iconWidths[14] = 20; iconWidths[15] = 23; iconWidths[16] = 20; iconWidths[17] = 27; iconWidths[18] = 22;
		iconWidths[19] = 22; iconWidths[20] = 20; iconWidths[21] = 24; iconWidths[22] = 29; iconWidths[23] = 31; iconWidths[24] = 24;
		iconWidths[25] = 25; iconWidths[26] = 22; iconWidths[27] = 22;
		iconHeights[0] = 20;
		iconHeights[1] = 20; iconHeights[2] = 20; iconHeights[3] = 21; iconHeights[4] = 20; iconHeights[5] = 20; iconHeights[6] = 20; 
		iconHeights[7] = 20; iconHeights[8] = 20; iconHeights[9] = 22; iconHeights[10] = 21; iconHeights[11] = 21; iconHeights[12] = 21; 
		iconHeights[13] = 20; iconHeights[14] = 20; iconHeights[15] = 20; iconHeights[16] = 20; iconHeights[17] = 20; iconHeights[18] = 20;
		iconHeights[19] = 20; iconHeights[20] = 20; iconHeights[21] = 22; iconHeights[22] = 20; iconHeights[23] = 22; iconHeights[24] = 20; 
		iconHeights[25] = 20; iconHeights[26] = 21; iconHeights[27] = 22;
		// Added to the draw y by drawIconImage; unassigned entries such as 9 stay 0.
		iconOffsetY[0] = 2;
		iconOffsetY[1] = 2; iconOffsetY[2] = 2; iconOffsetY[3] = 1; iconOffsetY[4] = 2; iconOffsetY[5] = 2; iconOffsetY[6] = 2;
		iconOffsetY[7] = 2; iconOffsetY[8] = 2; iconOffsetY[10] = 1; iconOffsetY[11] = 1; iconOffsetY[12] = 1; iconOffsetY[13] = 2;
		iconOffsetY[14] = 2; iconOffsetY[15] = 2; iconOffsetY[16] = 2; iconOffsetY[17] = 2; iconOffsetY[18] = 2; iconOffsetY[19] = 2;
		iconOffsetY[20] = 2; iconOffsetY[21] = 1; iconOffsetY[22] = 2; iconOffsetY[23] = 1; iconOffsetY[24] = 2; iconOffsetY[25] = 2;
		iconOffsetY[26] = 1; iconOffsetY[27] = 1;

		iconOffsetX[3] = -2;
		iconOffsetX[6] = 1; iconOffsetX[7] = -2; iconOffsetX[10] = -1; iconOffsetX[13] = 3;
		iconOffsetX[15] = -3; iconOffsetX[17] = 2; iconOffsetX[19] = -3; iconOffsetX[21] = 2;
		iconOffsetX[23] = 2; iconOffsetX[24] = 1; iconOffsetX[25] = 1; iconOffsetX[27] = -2;
	}

	/**
	 * Any loading failure is caught, leaving the static image fields as they were.
	 */
	private SmileyTable() {
		try {
			smileyImage = Game.loadImage(getClass(), "smileys", 6041);
			iconImage = Game.loadImage(getClass(), "icons", 3008);
		} catch (Throwable e) {}
	}

	/**
	 * Not synchronized; the first caller triggers image loading.
	 */
	public static SmileyTable getInstance() {
		if (inst == null) {
			inst = new SmileyTable();
		}
		return inst;
	}

	/**
	 * Ids -24 to 0 map to index id+24 (id -10 gives 14) and return smileyHeights there, 20 for 14;
	 * other ids are answered by IconSet.
	 */
	public static int getSmileyWidth(int id) {
		if (id - -24 >= 0 && id - -24 < 25) {
			return smileyHeights[id - -24];
		} else {
			return IconSet.getInstance().getIconWidth(id);
		}
	}

	/**
	 * Id 888 goes to Game.drawSpecialIcon, which receives no anchor; other ids go through the
	 * singleton, loading images first if needed.
	 */
	public static void drawSmiley(Graphics g, int id, int x, int y, int anchor){
		if(id!=888){
			getInstance().drawSmileyImage(g, id, x, y, anchor);
		}else{
			Game.drawSpecialIcon(g,  x, y);
		}
	}
	
	private void drawSmileyImage(Graphics g, int id, int x, int y, int anchor) {
		// -99 draws nothing.
		if (id == -99) {
			return;
		}

		// Same id+24 mapping: the region at smileyX and smileyY with that index's size is cut from
		// iconImage.
		if (id - -24 >= 0 && id - -24 < 25) {
			g.drawRegion(iconImage, smileyX[id - -24], smileyY[id - -24], smileyWidths[id - -24], smileyHeights[id - -24], 0, x,
					y, anchor);
		} else {
			IconSet.getInstance().drawIcon(g, id, x, y, anchor);
		}
	}

	// Replaces text smileys by "|0NN" codes and puts a space in front of formatting tags
	public static String replaceSmileyText(String text) {
		// Each pass of the while loop replaces the first remaining occurrence, so one text is
		// cleared before the next index; text must not be null.
		for (int index = 0; index < smileyTexts.length; ++index) {
			int pos = 0;
			while (pos != -1) {
				pos = text.indexOf(smileyTexts[index]);
				if (pos != -1) {
					// Codes under 10 get "|00", others "|0", so each code is four characters: 5
					// gives "|005", 25 gives "|025".
					String prefix = new StringBuffer("|0").toString();
					if (smileyCodes[index] < 10) {
						prefix = new StringBuffer("|00").toString();
					}

					String code = new StringBuffer(String.valueOf(prefix)).append(String.valueOf(smileyCodes[index])).toString();
					// A space goes before the code unless it starts the text or follows a space,
					// and after unless it ends the text or a space follows: "hi:-)x" becomes "hi
					// |000 x".
					if (pos > 0 && text.charAt(pos - 1) != ' ') {
						code = new StringBuffer(" ").append(code).toString();
					}

					if (pos + smileyTexts[index].length() < text.length() && text.charAt(pos + smileyTexts[index].length()) != ' ') {
						code = new StringBuffer(String.valueOf(code)).append(" ").toString();
					}

					text = new StringBuffer(String.valueOf(text.substring(0, pos))).append(code)
							.append(text.substring(pos + smileyTexts[index].length(), text.length())).toString();
				}
			}
		}

		// A space is inserted before '|' (char 124) followed by a tag's second letter, unless at
		// the start or after a space. After an insert, pos lands on the new space, so the next
		// step sees a space before '|' and stops: "a|nb" becomes "a |nb". Codes start "|0" and
		// never match.
		for (int tag = 0; tag < tagTexts.length; ++tag) {
			for (int pos = 0; pos < text.length() - 1; ++pos) {
				if (text.charAt(pos) == 124 && text.charAt(pos + 1) == tagTexts[tag].charAt(1) && pos > 0) {
					String separator = " ";
					if (text.charAt(pos - 1) != ' ') {
						text = new StringBuffer(String.valueOf(text.substring(0, pos))).append(separator)
								.append(text.substring(pos, text.length())).toString();
					}
				}
			}
		}

		return text;
	}
	
	/**
	 * Returns the width drawn so callers can advance along a line; 0 means nothing was drawn.
	 */
	public static int drawIcon(Graphics g, int id, int x, int y, int anchor){
		return getInstance().drawIconImage(g, id, x, y, anchor);
	}
	
	private int drawIconImage(Graphics g, int id, int x, int y, int anchor) {
		// Ids at or past the table length of 28 return 0; negative ids would throw on the array
		// reads.
		if (id >= iconX.length) {
			return 0;
		}
		int srcX = iconX[id];
		int srcY = iconY[id];
		int height = iconHeights[id];
		int width;
		if (id < 28) {
			width = iconWidths[id];
		} else {
			if (id >= 35) {
				return 0;
			}

			width = 40;
		}

		// Cut from smileyImage and moved down by iconOffsetY: id 3 is 20 by 21 from x 81, drawn 1
		// px lower.
		g.drawRegion(smileyImage, srcX, srcY, width, height, 0, x, y + iconOffsetY[id], anchor);
		return width;
	}
}
