package unnamed;

import javax.microedition.lcdui.Graphics;

/*
 * The list of the open chats in the chat list screen: a chat with unread messages (its partner's status is -1) has a
 * mark at the end of its row; fire on a row shows that chat.
 */
public class ChatView extends TreeView {

	public ChatView(int x, int y, int width, int height) {
		super(x, y, width, height);
		setItems(new ChatList());
	}

	public void setSelectable(boolean on) {
		// The owner must be a ChatPanel. Turning selection off removes the listener, so fire on a
		// row then does nothing.
		setSelectListener(on ? new OpenChatAction((ChatPanel) owner) : null);
	}

	public void addContact(ChatTarget contact) {
		((ChatList) getItems()).add(contact);
	}

	public void removeContact(AccountInfo contact) {
		((ChatList) getItems()).remove(contact);
	}

	// the rows again, and the chat list's buttons, which depend on whether chats are open
	public void rebuild() {
		getItems().refresh();
		owner.layout(owner.width, owner.height);
	}

	public boolean hasUnread() {
		for (int i = 0; i < getItems().entries.length; i++) {
			if (isUnread(getItems().entries[i])) {
				return true;
			}
		}
		return false;
	}

	private static boolean isUnread(ChatTarget row) {
		return row instanceof AccountInfo && ((AccountInfo) row).status == -1;
	}

	public void drawContent(Graphics g) {
		super.drawContent(g);
		// Widgets keep their horizontal size in height, so height comes before width in the clip.
		g.setClip(x, y, height, width);
		int selected = getItems().getSelectedIndex();
		for (int i = 0; i < getItems().entries.length; i++) {
			if (isUnread(getItems().entries[i])) {
				// Rows below the selected one move down by the selected row's extra height.
				// Example: rowHeight 20, selectedRowHeight 36, selected 1, row 3: y + 60 + 16,
				// plus scroll and title.
				int rowY = y + i * rowHeight + scrollOffset + titleHeight + (i > selected ? selectedRowHeight - rowHeight : 0);
				// The offset (rowHeight - 8) / 2 centres an 8-pixel height in the row, 34 pixels
				// in from the right edge.
				Game.drawUnreadMark(g, x + height - 34, rowY + (rowHeight - 8) / 2);
			}
		}
		g.setClip(0, 0, Game.screenWidth, Game.screenHeight);
	}
}
