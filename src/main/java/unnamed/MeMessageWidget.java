/*
 * Draws one chat message as a widget: a title bar with sender and time, the wrapped message lines,
 * a type icon and, when an attachment has a tag, a media icon with unread and state marks. The
 * constructor scans the attachments for a tag and its icon code, wraps the text and computes the
 * size. drawContent picks colours and fonts by selection. The select key, or a second press inside
 * the body, opens a menu with one entry per attachment. Here height holds the horizontal extent
 * and width the vertical one, as drawing and hit tests use them.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class MeMessageWidget extends Widget {
	private String sender;
	private String title;
	private String lines[];
	private ChatMessage message;
	public boolean highlighted = true;
	private int pressCount = 0;
	private int iconCode = -1;
	private MarkupTag tag;
	private byte type;
	private int indent = 0;

	/**
	 * h goes to height; text wraps to height - 4, and width becomes (lines + 1) regular rows plus
	 * 12. Example: 3 lines at font height 14 give 4*14+12 = 68.
	 */
	public MeMessageWidget(ChatMessage message, int x, int y, int h) {
		this.message = message;
		iconCode = -1;
		if (message.getAttachments() != null
				&& message.getAttachments().length > 0) {
			// Each tagged attachment overwrites tag and iconCode, so the last tagged attachment
			// sets the icon.
			for (int j = 0; j < message.getAttachments().length; j++) {
				if (message.getAttachments()[j].getTag() != null) {
					tag = message.getAttachments()[j].getTag();
					if (tag.type == 1) {
						if (tag.mediaState == '3' || tag.mediaState == '5') {
							iconCode = -23;
						} else {
							iconCode = -14;
						}
					} else if (tag.type == 3) {
						iconCode = -16;
					} else if (tag.type == 2) {
						iconCode = -15;
					} else {
						iconCode = -17;
					}
				}
			}
		}
		this.x = x;
		this.y = y;
		this.height = h;
		lines = Fonts.wrap(
				SmileyTable.replaceSmileyText(message.getMessage()), height - 4,
				Fonts.regular);
		sender = message.getSenderId();
		type = message.getType();
		// Any non-zero type indents the title by 25, which leaves room for the type icon drawn at
		// x + 5.
		if (type != 0) {
			indent = 25;
		}
		title = sender + " (" + TextUtil.formatTime(this.message.getTime()) + ")";
		width = (lines.length + 1) * Fonts.regular.getHeight() + 10 + 2;

		weight = 76;
	}

	public void drawContent(Graphics g) {
		if (!isSelected()) {
			Fonts.regular.setMode(7);
			Fonts.bold.reset();
			g.setColor(Game.colors[40]);
			g.fillRect(x + 2 - 1, y, height - 4 + 2, Fonts.bold.getHeight());
			Game.drawFrame(g, Game.colors[20], x + 2 - 2, y - 1, height - 4 + 4, Fonts.bold.getHeight() + 2,
					1);
			Fonts.bold.setColor(0x00FFFFFF);
			Fonts.bold.drawString(g, title, x + 2 + 2 + indent, y,
					0);
			if (highlighted) {
				g.setColor(Game.colors[74]);
			} else {
				g.setColor(Game.colors[74]);
			}
			g.fillRect(x + 1, y + Fonts.regular.getHeight(), height - 2, width
					- Fonts.regular.getHeight() - 1);
            // With weight 76, (2 * weight) / 3 is 50 under integer division.
            Game.drawBorder(g, (2 * weight) / 3, x, y + Fonts.regular.getHeight(), height,
                    width - Fonts.regular.getHeight(), 1);
			Fonts.regular.reset();
		} else {
			Font g2;
			if (Game.theme == 2) {
				g2 = Fonts.regular;
				g2.setColor(0);
				g2.setMode(1);
			} else {
				g2 = Fonts.highlight;
			}
			Game.drawFocus(g, x + 1, y + 1, height - 3,
					width - Fonts.regular.getHeight() - 2 + g2.getHeight(), 55, 40);
			g.setColor(weight);
			Game.drawFrame(g, Game.colors[20], x, y, height,
					width - Fonts.regular.getHeight() + g2.getHeight() + 1, 1);
			g2.drawString(g, title, x + 2 + 2 + indent, y + 2,
							0);
			g.setColor(Game.colors[40]);
		}

		// Body lines start one row below the title plus 5 pixels: line i is drawn at y + 5 + (i +
		// 1) * font height.
		if (!isSelected()) {
			Fonts.regular.reset();
			Fonts.regular.setColor(0);
			for (int i = 0; i < lines.length; i++) {
				Fonts.drawLine(Fonts.regular, g, lines[i], x + 2, y + 5+ (i + 1)
						* Fonts.regular.getHeight(), 0);
			}
			if(type == 1) {
				g.drawImage(Game.imageIcon, x + 2 + 3, y, 0);
			} else if(type == 2) {
				g.drawImage(Game.videoIcon, x + 2 + 3, y + 1, 0);
			} else if(type > 2) {
				// Types above 2 draw smiley index type - 27; for example, type 30 draws index 3.
				SmileyTable.drawSmiley(g, type-2-25, x + 2 + 3, y + 1, 0);
			}
		} else {
			Fonts.bold.reset();
			Fonts.bold.setColor(0x00FFFFFF);
			for (int i = 0; i < lines.length; i++) {
				Fonts.drawLine(Fonts.bold, g, lines[i], x + 2, y + 5 + (i + 1)
						* Fonts.bold.getHeight(), 0);


			}
			if(type == 1) {
				g.drawImage(Game.imageIcon, x + 2 + 3, y + 1, 0);
			} else if(type == 2) {
				g.drawImage(Game.videoIcon, x + 2 + 3, y + 1, 0);
			} else if(type > 2) {
				SmileyTable.drawSmiley(g, type-2-25, x + 2 + 3, y + 1, 0);
			}

		}
		// tag is non-null here, because iconCode changes from -1 only when a tag was found; the
		// icon is anchored at the bottom-right corner.
		if (iconCode != -1) {
			SmileyTable.drawSmiley(g, iconCode, x+height-2, y+width-2, Graphics.BOTTOM|Graphics.RIGHT);
			if(!tag.read) {
				Game.drawUnreadMark(g, x+height-21, y+width-17);
			}
			if(tag.mediaState == '0') {
				SmileyTable.drawSmiley(g, 0, x+height-8, y+width-20, 0);
			} else if(tag.mediaState == '2') {
				SmileyTable.drawSmiley(g, -18, x+height-8, y+width-19, 0);
                        }
		}

	}



	public String getTitle() {
		return "meMessage";
	}

	/**
	 * Does nothing without attachments. Otherwise it clears the owner's context menu, adds one
	 * OpenPhotoAction entry per attachment index, and opens the menu at the widget's centre, with
	 * y clamped to at least 1.
	 */
	private void showMenu() {
		if (message.getAttachments() == null
				|| message.getAttachments().length == 0) {
			return;
		}
		owner.contextMenu = null;
		Action2[] att = message.getAttachments();
		for (int i = 0; i < att.length; i++) {
			MenuItem action = new MenuItem(att[i].getLabel(), new OpenPhotoAction(
					this, att, i));
			owner.addMenuItem(action);
		}
		int sy = y + width / 2;
		if (sy <= 0) {
			sy = 1;
		}
		owner.showMenu(x + height / 2, sy);

	}

	public void onKey(int keyCode) {
		// Only key code -5 opens the attachment menu.
		if (keyCode == -5) {
			showMenu();
		}
	}

	public void setSelected(boolean b) {
		super.setSelected(b);
		// Any selection change resets the count, so the menu needs a second press after the widget
		// is selected.
		pressCount = 0;
	}

	public void onPointerPressed(int x, int y) {
		// The count also rises for presses outside the widget. Example: after setSelected, press 1
		// makes the count 1 and does nothing, and press 2 inside the body below the title opens
		// the menu.
		pressCount++;
		if (isSelected() && pressCount > 1 && x >= this.x
				&& x <= this.x + this.height
				&& y >= this.y + Fonts.regular.getHeight() + 1 && y <= this.y + this.width) {
			showMenu();
		}
	}

	public void onPointerReleased(int x, int y) {
	}

	// media
	// the media tag of the message (OpenPhotoAction: the photos beside it)
	static MarkupTag getTag(MeMessageWidget widget) {
		// Null when no attachment carried a tag.
		return widget.tag;
	}
}
