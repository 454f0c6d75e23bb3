package unnamed;

import javax.microedition.lcdui.Graphics;

/*
 * The Me tab ("My page") of a signed-in user: two tabs of buttons, switched with left/right or a tap on their names.
 * Tab 0: my profile, a profile found by id, VIP, the Yahoo sign-in. Tab 1: the settings, about, the version, quit.
 * Its texts are made again each time it shows, in the language in use.
 */
public class MeScreen extends BaseScreen {
	private final String userId;
	private String[] tabNames;
	private int tab;

	public MeScreen(String userId) {
		this.userId = userId;
	}

	// shows the tab with its row-th button focused
	public void select(int tab, int row) {
		// Texts are fetched on each call, so a language change shows on the next select.
		Strings texts = Strings.getInstance();
		title = texts.meScreenLabel + ": " + userId;
		tabNames = new String[] { texts.profileLabel, texts.moreLabel };
		this.tab = tab;
		// The old buttons are dropped; each tab builds its own four.
		items = new Widget[0];
		if (tab == 0) {
			addButton(texts.profileLabel, new ShowMyProfileAction());
			addButton(texts.searchLabel, new ConfirmCheckAction());
			addButton(texts.vipTexts()[0], new VipAction());
			addButton("Yahoo!", new YahooLoginAction());
		} else {
			addButton(texts.settingsLabel, new OpenSettingsAction(this));
			addButton(texts.aboutLabel, new ShowAboutAction());
			addButton(texts.versionLabel, new ShowInfoAction());
			addButton(texts.exitLabel, new ConfirmQuitAction());
		}
		clearSelection();
		// row must be 0..3, since each tab has four buttons.
		items[row].setSelected(true);
		layout();
	}

	public void onShow() {
		int row = 0;
		// The last selected button wins; with none selected the first is focused.
		for (int i = 0; i < items.length; i++) {
			if (items[i].isSelected()) {
				row = i;
			}
		}
		select(tab, row);
		super.onShow();
	}

	private void addButton(String caption, Action action) {
		int rowHeight = Fonts.headerFont.getHeight() + 8;
		// Buttons are two thirds of the width, centred: width 240 gives x 40, width 160.
		addItem(new OlaButton(caption, action, width / 6, 0, width * 2 / 3, rowHeight));
	}

	private int tabsBottom() {
		return headerHeight + Fonts.boldFont.getHeight() + 8;
	}

	protected void layout() {
		for (int i = 0; i < items.length; i++) {
			// Rows stack below the tabs, moved by scrollOffset.
			items[i].y = tabsBottom() + 8 + scrollOffset + i * (items[i].width + 6);
		}
		refresh();
	}

	protected void paint(Graphics g) {
		super.paint(g);
		int tabWidth = width / tabNames.length;
		for (int i = 0; i < tabNames.length; i++) {
			if (i == tab) {
				Game.drawFocus(g, i * tabWidth, headerHeight, tabWidth, tabsBottom() - headerHeight, 55, 40);
			} else {
				Game.drawFrame(g, Game.colors[40], i * tabWidth, headerHeight, tabWidth, tabsBottom() - headerHeight, 1);
			}
			Fonts.headerFont.drawString(g, tabNames[i], i * tabWidth + tabWidth / 2, headerHeight + 4, Graphics.HCENTER);
		}
	}

	public void onKey(int keyCode) {
		if (keyCode == -3 || keyCode == -4) {
			// With two tabs, left and right both switch; focus goes to the first button.
			select(1 - tab, 0);
		} else {
			super.onKey(keyCode);
		}
	}

	public void onPointerPressed(int x, int y) {
		if (y >= headerHeight && y < tabsBottom()) {
			// x * 2 / width is 0 on the left half and 1 on the right: width 240, x 130 gives tab
			// 1.
			select(x * tabNames.length / width, 0);
		} else {
			super.onPointerPressed(x, y);
		}
	}
}
