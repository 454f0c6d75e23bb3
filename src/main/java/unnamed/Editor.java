package unnamed;

/*
 * The chat screen (tab "chatWindow", Game.chatScreen): the chat on show over a one-line input, the menu of chat
 * commands, and the smiley picker over them when opened. Fire on the input opens the phone's text box; once a text
 * came back from it, fire sends it.
 */
public class Editor extends MenuScreen {
	// height of the banner with the partner's name that a chat shows when it comes on screen
	public static int topOffset = Fonts.secondary.getHeight() + 8;

	// the partner of the chat on show
	public AccountInfo contact;
	public TextField2 input;
	// the Paste item of a line's menu: puts the copied text into the input
	public MenuItem pasteItem;
	private ChatWindow chat;
	/**
	 * One instance is shared by the Back soft key, the Back menu item and onBack.
	 */
	private final Action backAction = new ConditionalAction(this);

	public Editor() {
		layoutType = 1;
		// This padding is static, so it applies to every chat window, not only this screen's.
		ChatWindow.bottomPadding = 3;
		// The input sits above the soft key bar: the screen height minus the bar, one primary-font
		// line and 5 pixels.
		int inputTop = Game.screenHeight - barHeight - Fonts.primary.getHeight() - 5;
		input = new TextField2(Strings.getInstance().messageLabel, "", 2, inputTop - Fonts.normalFont.getHeight() - 1,
				width - 4, 0);
		input.setLabel(null);
		addItem(input);
		pasteItem = new MenuItem(Strings.getInstance().insert, new PasteAction(this));
		// the smiley picker, hidden until Smiley opens it: the chosen smiley can be inserted again from the menu
		popup = new SmileyPanel();
		popup.setVisible(false);
		addItem(popup);
		// its soft keys: the menu key and Back
		softItems = new BoundedList();
		softItems.add(new MenuItem(Strings.getInstance().menuLabel, new ShowMenuAction2(this)));
		softItems.add(new MenuItem(Strings.getInstance().backLabel, backAction));
		addItem(new MenuItem(Strings.getInstance().sendLabel, new SendMessageAction(this)));
		addItem(new MenuItem("Ola!!!", new SendOlaAction(this)));
		addItem(new MenuItem(Strings.getInstance().smileyLabel, new OpenSmileysAction(this)));
		addItem(new MenuItem(Strings.getInstance().insertSmileyLabel, new InsertTextAction(this)));
		addItem(new MenuItem(Strings.getInstance().historyLabel, new HistoryAction(this)));
		addItem(new MenuItem(Strings.getInstance().styleLabel(), new ChangeStyleAction(this)));
		addItem(new MenuItem(Strings.getInstance().clearLabel(), new ClearEditorAction(this)));
		addItem(new MenuItem(Strings.getInstance().sendMoneyPrompt, new SendMoneyAction(this)));
		addItem(new MenuItem(Strings.getInstance().gameLabel, new BoardGameAction(this)));
		addItem(Game.mediaItem());
		addItem(new MenuItem(Strings.getInstance().shareLabel, new ShareAction(this)));
		addItem(new MenuItem(Strings.getInstance().exportLabel(), new ExportAction(this)));
		addItem(new MenuItem(Strings.getInstance().sendContactLabel, new SelectContactAction(this)));
		addItem(new MenuItem(Strings.getInstance().removeContactLabel, new RemoveChatContactAction(this)));
		addItem(new MenuItem(Strings.getInstance().clearSavedListLabel, new ResetListAction(this)));
		addItem(new MenuItem(Strings.getInstance().backLabel, backAction));
	}

	// puts the chat on screen in place of the one shown before, its unread mark gone
	public void show(ChatWindow cw) {
		// The chat shown before is only deactivated and hidden here; it is not removed from the
		// chat list.
		if (chat != null) {
			chat.active = false;
			chat.visible = false;
		} else {
			// On the first chat, items grows by one slot at the front, so the chat is always
			// items[0]; later chats replace it there.
			Widget[] grown = new Widget[items.length + 1];
			System.arraycopy(items, 0, grown, 1, items.length);
			items = grown;
		}
		items[0] = cw;
		chat = cw;
		contact = cw.contact;
		cw.setOwner(this);
		cw.active = true;
		cw.visible = true;
		cw.resetAnimation();
		cw.scrollToEnd();
		if (contact.status == -1) {
			contact.status = 0;
			contact.refreshStatus();
		}
		ChatPanel.clearPendingFlagOf(Game.chatPanel);
		focusInput();
		updateTitle();
		Game.getTabStrip().selectTabByName("chatWindow");
	}

	public void focusInput() {
		clearSelection();
		input.setSelected(true);
		focusMode = 0;
	}

	public void focusContent() {
		input.setSelected(false);
		chat.setSelected(true);
	}

	// the partner's name and the time of the last message received
	public void updateTitle() {
		title = contact.getName();
		if (chat.getTimeText() != null) {
			title = title + " " + chat.getTimeText();
		}
	}

	// leaves the chat screen; the chats stay open in the chat list
	public void close() {
		Game.getTabStrip().removeTab("chatWindow");
		Game.chatScreen = null;
		// chatScreen is null after this, so Game.ensureChatScreen builds a new Editor and tab the
		// next time a chat is shown.
		showDefault(this);
	}

	public void handleKey(int keyCode) {
		// Every key makes this input Game.textInput again, since a popup may have taken that field
		// over.
		Game.textInput = input;
		// While focusMode is 4 and no menu is open, every key goes to the smiley picker.
		if (focusMode == 4 && activeMenu == null) {
			popup.onKey(keyCode);
			repaint();
		} else if (keyCode == -5 && activeMenu == null && input.isSelected() && input.editing
				&& input.getText().length() > 0) {
			new SendMessageAction(this).execute();
		} else {
			// Any other fire on the input starts editing, and the key still goes to the base
			// screen.
			if (keyCode == -5 && activeMenu == null && input.isSelected()) {
				input.editing = true;
			}
			super.handleKey(keyCode);
		}
	}

	public void onBack() {
		backAction.execute();
	}

	static ChatWindow getChatView(Editor editor) {
		return editor.chat;
	}

	static ChatPanel getPanel(Editor editor) {
		return Game.chatPanel;
	}

	// the chat list comes on screen; the chat stays open
	static void showDefault(Editor editor) {
		Game.getTabStrip().selectTabByName("curtChats");
	}
}
