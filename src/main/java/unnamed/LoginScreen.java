/*
 * Builds a sign-in form with name and password fields, remember and auto-login boxes and menu
 * items, prefilled from SettingsStore.settingValues. Type 0 and the other account types read
 * different slots. The other types prefill only when slot 7 equals Game.userName. The four inputs
 * slide in from alternate sides of the screen. In mode 1 the screen shows an icon and, on show,
 * signs in at once if a name is present.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*
 * Login screen for Ola and Yahoo accounts.
 */
public class LoginScreen extends BaseScreen {
	private CheckBoxItem rememberBox;
	private CheckBoxItem autoLoginBox;
	public TextField2 nameField;
	public TextField2 messageField;
	/**
	 * Set from the constructor's account type; 1 enables the Yahoo title, icon and automatic
	 * sign-in in onShow.
	 */
	public byte mode = 0;
	/**
	 * 18 px when Game.screenType is 1, 32 when 0, otherwise 0; half is added to the form's top.
	 */
	private int topOffset = 0;
	/**
	 * Loaded by setMode, released by onHide, reloaded by onShow.
	 */
	private Image yahooIcon;
	public static MenuItem registerButton;
	public static MenuItem closeButton;
	public static MenuItem switchButton;
	public static MenuItem addButton;
	public static MenuItem exitButton;
	private MenuItem retryButton;
	private MenuItem logoutButton;
	private MenuItem loginButton;
	private MenuItem moreButton;
	private MenuItem saveButton;
	// the account a password re-entry signs in to (SwitchAccountAction, PasswordLoginAction)
	public static String login;
	public static String password;
	public static byte account;
	public static boolean passwordSaved;
	public static int loginState;
	// the contact the contact screens act on
	public static String currentUser;
	public static String currentUserName;
	public static long currentUserId;
	public static boolean exitRequested;
	// items the contact screens put in their menus
	public static MenuItem commonItem;
	public static MenuItem modeItem;
	public static MenuItem modeExtraItem;
	// kind of what SaveShareAction shares
	public static final short SHARE = 1;
	// the Yahoo sign-in shows its progress here (mode 1)
	public String statusText;
	/**
	 * Set through setWaiting; paint draws statusText only while true.
	 */
	private boolean waiting;

	public LoginScreen(byte accountType) {
		title = Strings.getInstance().loginTitle;
		if (Game.screenType == 1) {
			topOffset = 18;
		} else if (Game.screenType == 0) {
			topOffset = 32;
		}

		weight = 75;
		// Seven eighths of the screen width, capped: 240 wide gives 210, cut to 200.
		int fieldWidth = 7 * Game.screenWidth / 8;
		if (fieldWidth > 200) {
			fieldWidth = 200;
		}

		// Centres six font lines plus 27 px of gaps: height 320, font 15, screenType 0 gives
		// (320-90-27)/2+16 = 117.
		int top = (Game.screenHeight - 6 * Fonts.defaultFont.getHeight()    - 27) / 2 + topOffset / 2;
		// Uses this screen's width field: width 240 with fieldWidth 200 gives 20.
		int left = (width - fieldWidth) / 2;
		String savedName;
		// Type 0 reads name from slot 1, password 2, remember 0, auto-login 3; other types use
		// slots 4, 5, 9 and 6.
		if (accountType == 0) {
			savedName = SettingsStore.settingValues[1];
			if (savedName != null) {
				savedName = savedName.toLowerCase();
			}

			nameField = new TextField2(Strings.getInstance().userLabel, savedName, left + Game.screenWidth, top, fieldWidth, 0);
			nameField.setLabel(new StringBuffer(String.valueOf(Strings.getInstance().greeting)).append(" Ola").toString());
		} else {
			savedName = SettingsStore.settingValues[4];
			if (savedName != null) {
				savedName = savedName.toLowerCase();
			}

			// Other types prefill name and password only when slot 7 equals Game.userName, else
			// the fields start empty.
			if (Game.userName.equals(SettingsStore.settingValues[7])) {
				nameField = new TextField2(Strings.getInstance().userLabel, savedName, left + Game.screenWidth, top, fieldWidth, 0);
			} else {
				nameField = new TextField2(Strings.getInstance().userLabel, "", left + Game.screenWidth, top, fieldWidth, 0);
			}

			nameField.setLabel(new StringBuffer(String.valueOf(Strings.getInstance().greeting)).append(" Yahoo").toString());
		}

		addItem(nameField);
		nameField.weight = weight;
		nameField.setSelected(true);
		if (accountType == 0) {
			// Two font lines plus 15 px below the name field; the last argument is 2 here and 0
			// for the name field.
			messageField = new TextField2(Strings.getInstance().promptLabel, SettingsStore.settingValues[2], left + 2 * Game.screenWidth, top + 2
					* Fonts.defaultFont.getHeight() + 15, fieldWidth, 2);
			messageField.setLabel(new StringBuffer(String.valueOf(Strings.getInstance().passwordGreeting)).append(" Ola").toString());
		} else {
			if (Game.userName.equals(SettingsStore.settingValues[7])) {
				messageField = new TextField2(Strings.getInstance().promptLabel, SettingsStore.settingValues[5], left + 2 * Game.screenWidth, top
						+ 2 * Fonts.defaultFont.getHeight() + 15, fieldWidth, 2);
			} else {
				messageField = new TextField2(Strings.getInstance().promptLabel, "", left + 2 * Game.screenWidth, top + 2
						* Fonts.defaultFont.getHeight() + 15, fieldWidth, 2);
			}

			messageField.setLabel(new StringBuffer(String.valueOf(Strings.getInstance().passwordGreeting)).append(" Yahoo").toString());
		}

		messageField.weight = weight;
		addItem(messageField);
		rememberBox = new CheckBoxItem(Strings.getInstance().rememberLabel);
		autoLoginBox = new CheckBoxItem(Strings.getInstance().autoLoginLabel);
		rememberBox.setX(left + 3 * Game.screenWidth);
		rememberBox.setY(top + 4 * Fonts.defaultFont.getHeight() + 20);
		if (accountType == 0) {
			// Remember is unchecked only for exactly "0"; these slots must be non-null since
			// equals is called on them.
			if (SettingsStore.settingValues[0].equals("0")) {
				rememberBox.checked = false;
			} else {
				rememberBox.checked = true;
			}
		} else if (SettingsStore.settingValues[9].equals("0")) {
			rememberBox.checked = false;
		} else {
			rememberBox.checked = true;
		}

		rememberBox.weight = weight;
		autoLoginBox.setX(left + 4 * Game.screenWidth);
		autoLoginBox.setY(top + 5 * Fonts.defaultFont.getHeight() + 27);
		if (accountType == 0) {
			if (SettingsStore.settingValues[3].equals("1")) {
				autoLoginBox.checked = true;
			} else {
				autoLoginBox.checked = false;
			}
		} else if (SettingsStore.settingValues[6].equals("1")
				&& Game.userName.equals(SettingsStore.settingValues[7])) {
			autoLoginBox.checked = true;
		} else {
			autoLoginBox.checked = false;
		}

		autoLoginBox.weight = weight;
		addItem(rememberBox);
		addItem(autoLoginBox);
		// Runs after the fields exist because it retitles nameField, and before layoutButtons,
		// which reads mode.
		setMode(accountType);
		// The same action kind backs retryButton for type 0; login() runs this item's action
		// directly.
		loginButton = new MenuItem(Strings.getInstance().loginText, new LoginAction(this, accountType));
		addItem(loginButton);
		if (accountType == 0) {
			logoutButton = new MenuItem(Strings.getInstance().logoutText, new LogoutAction(this));
			addItem(logoutButton);
		}

		if (accountType == 0) {
			// switchButton and addButton go into static fields, not onto this screen, so each
			// type-0 screen replaces them.
			switchButton = new MenuItem(Strings.getInstance().switchText, new SwitchAccountAction(this));
			addButton = new MenuItem(Strings.getInstance().addText, new ConfirmDialogAction(this));
			saveButton = new MenuItem(Strings.getInstance().saveText, new SaveLoginAction(this));
			// saveButton and moreButton are added disabled.
			saveButton.enabled = false;
			addItem(saveButton);
		}

		if (accountType == 0) {
			retryButton = new MenuItem(Strings.getInstance().retryText, new LoginAction(this, accountType));
		}

		// Rebuilt by every constructor call and held statically, not added to the item list.
		closeButton = new MenuItem(Strings.getInstance().closeText, new CloseAction(this));
		registerButton = new MenuItem(Strings.getInstance().registerText, new RefreshAction(this));
		exitButton = new MenuItem(Strings.getInstance().exitText, new ExitAction(this));
		if (accountType == 0) {
			moreButton = new MenuItem(Strings.getInstance().moreText, new MoreAction(this));
			moreButton.enabled = false;
			addItem(moreButton);
		}

		addItem(new MenuItem(Strings.getInstance().backText, new BackAction(this)));
		layoutButtons(left);
	}

	/**
	 * Overwrites the constructor's x values: name and auto-login start two screen widths to the
	 * right, password and remember two to the left, with targets set so they slide in; in mode 1
	 * each x already equals its target.
	 */
	private void layoutButtons(int left) {
		nameField.x = left + 2 * Game.screenWidth;
		nameField.targetX = left;
		nameField.targetY = nameField.y;
		messageField.x = left - 2 * Game.screenWidth;
		messageField.targetX = left;
		messageField.targetY = messageField.y;
		autoLoginBox.x = left + 2 * Game.screenWidth;
		autoLoginBox.targetX = left + 4;
		autoLoginBox.targetY = autoLoginBox.y;
		rememberBox.x = left - 2 * Game.screenWidth;
		rememberBox.targetX = left + 4;
		rememberBox.targetY = rememberBox.y;
		nameField.animating = true;
		messageField.animating = true;
		autoLoginBox.animating = true;
		rememberBox.animating = true;
		if (mode == 1) {
			nameField.x = left;
			messageField.x = left;
			autoLoginBox.x = left + 4;
			rememberBox.x = left + 4;
		}

	}

	public void onHide() {
		yahooIcon = null;
		super.onHide();
	}

	protected void paint(Graphics g) {
		// Fills the whole screen with white first.
		g.setColor(16777215);
		g.fillRect(0, 0, width, height);
		if (mode == 1 && Game.screenType != 2) {
			// Anchor 17 centres the icon horizontally by its top edge, one small and one default
			// font line plus 14 px above the name field; skipped when screenType is 2.
			g.drawImage(yahooIcon, x + width / 2, nameField.y - Fonts.smallFont.getHeight() - Fonts.defaultFont.getHeight() - 14, 17);
		}
		if (waiting && statusText != null) {
			Fonts.smallFont.drawString(g, statusText, x + width / 2, autoLoginBox.y + Fonts.defaultFont.getHeight() + 8, 1);
		}

	}

	public void setName(String text) {
		nameField.setText(text);
	}

	public void setMessage(String text) {
		messageField.setText(text);
	}

	public void onShow() {
		// the icon onHide let go comes back
		if (mode == 1 && yahooIcon == null) {
			setMode(mode);
		}
		super.onShow();
		// A non-empty name in mode 1 signs in as if the login item were chosen, then selects the
		// auto-login box.
		if (mode == 1 && nameField.getText().length() > 0) {
			login();
			autoLoginBox.setSelected(true);
		}

	}

	/**
	 * Drives both the painted status line and the global busy state.
	 */
	public void setWaiting(boolean on) {
		waiting = on;
		Game.setBusy(on);
	}

	private void login() {
		loginButton.action.execute();
	}

	/**
	 * Only with mode 1 and no icon held does it set the Yahoo title and try to load the icon, a
	 * failed load leaving it null; every other call sets the plain user label.
	 */
	private void setMode(byte newMode) {
		mode = newMode;
		if (mode == 1 && yahooIcon == null) {
			nameField.setTitle(Strings.getInstance().yahooTitle);

			try {
				yahooIcon = Game.loadImage(this.getClass(), "yahooicon", 828);
			} catch (Throwable e) {}
		} else {
			nameField.setTitle(Strings.getInstance().userLabel);
		}

	}

	/**
	 * Static accessors for package classes.
	 */
	static CheckBoxItem getAutoLoginBox(LoginScreen screen) {
		return screen.autoLoginBox;
	}

	static CheckBoxItem getRememberBox(LoginScreen screen) {
		return screen.rememberBox;
	}

	static MenuItem getRetryButton(LoginScreen screen) {
		return screen.retryButton;
	}
}
