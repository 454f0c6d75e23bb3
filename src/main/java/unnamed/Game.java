package unnamed;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.mg.ola.me.main.OlaMEMIDlet;

/*
 * The main canvas and what every screen shares: the screen on show, the tab strip, the dialogs and messages over it,
 * the frame loop, the theme colours and drawing helpers, and the signed-in user.
 */
public class Game extends Canvas implements Runnable {
	public static Game canvas;
	static boolean debug = false;
	static String version = "3.14";

	static int screenWidth;
	static int screenHeight;
	static int screenType;

	static BaseScreen screen;
	static BaseScreen loginScreen;
	static TabStrip tabStrip;
	static boolean tabsVisible;
	static String[] hotkeys = new String[10];
	static boolean remapNavKeys;
	static int pendingKey;
	static int pendingKeyState;
	static int viewMode;
	private static final Vector history = new Vector();
	static final Vector popups = new Vector();
	static boolean busy;
	private static boolean running;
	private static Thread loop;
	int frameCount;

	static int theme;
	static int[] colors = new int[101];
	static boolean smoothScroll = true;
	static Image normalImage;
	static Image selectedImage;
	static int normalWidth = 24;
	static int selectedWidth = 32;

	static String userName = "";
	static String subUserName = "";
	static String lastUser;
	static int lastMode;
	static short loginType;
	static short subLoginType;
	static String language;
	static int warningCount;
	static boolean passwordChangePending;
	static boolean finished;

	static TextField2 textInput;
	static TextField2 secondaryInput;
	static TextField2 thirdInput;
	static final Action cancelAction = new DismissAction();
	static String clipboard;

	private Game() {
		setFullScreenMode(true);
	}

	public static void init() {
		canvas = new Game();
		screenWidth = canvas.getWidth();
		screenHeight = canvas.getHeight();
		// 0 is for screens 300 px high or more, 1 for 200 to 299, and 2 for smaller ones.
		screenType = screenHeight >= 300 ? 0 : screenHeight >= 200 ? 1 : 2;
		setTheme(theme);
		// The soft key bar and the header share one height: the bold font plus 6.
		BaseScreen.barHeight = BaseScreen.headerHeight = Fonts.boldFont.getHeight() + 6;
		normalImage = tabIcons(normalWidth);
		selectedImage = tabIcons(selectedWidth);
		// A missing or non-numeric setting 29 counts as 0.
		try {
			warningCount = Integer.parseInt(SettingsStore.settingValues[29]);
		} catch (Throwable t) {
			warningCount = 0;
		}
		AppController.getInstance().setListener(new SessionListener());
		loginScreen = new LoginScreen((byte) 0);
		selectScreen(loginScreen, false);
		OlaMEMIDlet.display.setCurrent(canvas);
		startTimer();
	}

	public static void resume() {
		startTimer();
		OlaMEMIDlet.display.setCurrent(canvas);
		current().resume();
	}

	public static Displayable getCanvas() {
		return canvas;
	}

	public static void startTimer() {
		// Only one loop thread runs at a time; a second call while running does nothing.
		if (!running) {
			running = true;
			loop = new Thread(canvas);
			loop.start();
		}
	}

	public static void stopTimer() {
		running = false;
		// join waits for the frame loop to end, except when the loop itself calls this, since it
		// would then wait on itself forever.
		if (loop != null && loop != Thread.currentThread()) {
			try {
				loop.join();
			} catch (InterruptedException e) {
			}
		}
	}

	static void setActive(boolean on) {
		if (on) {
			startTimer();
			redraw();
		} else {
			stopTimer();
		}
	}

	// state 9: the user quits
	public static void changeState(short state) {
		// Settings are saved before the disconnect and before the MIDlet is destroyed.
		if (state == 9) {
			SettingsStore.getInstance().saveSettings();
			AppController.getInstance().disconnect();
			stopTimer();
			OlaMEMIDlet.instance.notifyDestroyed();
		}
	}

	public void run() {
		while (running) {
			long start = System.currentTimeMillis();
			frameCount++;
			BaseScreen s = current();
			if (s != null) {
				s.update();
			}
			// the network reader and the keys close popups too: they wait until the list is walked
			synchronized (popups) {
				// The popups are walked backwards so that removing one does not skip the next.
				for (int i = popups.size() - 1; i >= 0; i--) {
					Popup p = (Popup) popups.elementAt(i);
					if (p.kind == Popup.WAIT) {
						redraw();
					}
					// ticks counts frames, and a popup with 0 ticks never times out; the popup is
					// removed on the frame its count reaches 0.
					if (p.ticks > 0 && --p.ticks == 0) {
						popups.removeElement(p);
						redraw();
					}
				}
			}
			// Each frame aims at 50 ms, so 20 frames make a second; the sleep is never under 5 ms.
			long rest = 50 - (System.currentTimeMillis() - start);
			try {
				Thread.sleep(rest > 5 ? rest : 5);
			} catch (InterruptedException e) {
			}
		}
	}

	// ---- screens ----

	static BaseScreen current() {
		// While the strip shows, it takes the keys and updates, and screen keeps the last screen
		// that is not the strip.
		return tabsVisible ? tabStrip : screen;
	}

	static BaseScreen getActiveScreen() {
		return screen;
	}

	static TabStrip getTabStrip() {
		return tabStrip;
	}

	static void selectScreen(BaseScreen s, boolean remember) {
		BaseScreen old = current();
		if (old != null && old != s) {
			// Only remembered screens come back through goBack.
			if (remember) {
				history.addElement(old);
			}
			old.onHide();
		}
		// The strip is never stored in screen, so screen always holds the page beneath it.
		if (s != tabStrip) {
			screen = s;
		}
		s.layout(screenWidth, screenHeight);
		s.onShow();
		redraw();
	}

	static void goBack() {
		// The order is: a native form first, then the top popup, then the history, then the strip;
		// the quit question comes only when nothing is left.
		if (OlaMEMIDlet.display.getCurrent() != canvas) {
			OlaMEMIDlet.display.setCurrent(canvas);
		} else if (!popups.isEmpty()) {
			closeDialog();
		} else if (!history.isEmpty()) {
			BaseScreen previous = (BaseScreen) history.lastElement();
			history.removeElementAt(history.size() - 1);
			selectScreen(previous, false);
		} else if (tabStrip != null && !tabsVisible) {
			selectScreen(tabStrip, false);
		} else {
			new ConfirmQuitAction().execute();
		}
	}

	static void showMenu() {
		current().handleKey(13, -1);
	}

	static void closeMenu() {
		current().closeMenu();
	}

	static void redraw() {
		if (canvas != null) {
			try {
				canvas.repaint();
			} catch (NullPointerException e) {
				// MicroEmulator's EventDispatcher.put fails when a thread other than its own asks a repaint just as it
				// paints; that paint is under way, and the frame loop or the network reader that asked goes on
			}
		}
	}

	// ---- dialogs, messages, wait ----

	static void showDialog(String text, String[] labels, Action[] actions, int kind) {
		Popup p = new Popup(text, labels, actions, kind);
		popups.addElement(p);
		takeInputs(p);
		redraw();
	}

	static void showDialog(String text, String label, Action action, int kind) {
		showDialog(text, new String[] { label }, new Action[] { action }, kind);
	}

	// a question under its title, with Yes and No (No closes it)
	static void showConfirm(String title, String text, Action action, int kind) {
		showDialog(title + "\n" + text, new String[] { Strings.getInstance().yesLabel, Strings.getInstance().noLabel },
				new Action[] { action, cancelAction }, kind);
	}

	private static void takeInputs(Popup p) {
		// A popup without fields leaves the inputs of the one beneath it in place.
		if (p.fields.length > 0) {
			textInput = p.fields[0];
			secondaryInput = p.fields.length > 1 ? p.fields[1] : null;
			thirdInput = p.fields.length > 2 ? p.fields[2] : null;
		}
	}

	static void closeDialog() {
		busy = false;
		if (!popups.isEmpty()) {
			popups.removeElementAt(popups.size() - 1);
			if (!popups.isEmpty()) {
				// The uncovered popup's fields become the inputs again.
				takeInputs((Popup) popups.lastElement());
			}
		}
		redraw();
	}

	static void clearPending() {
		popups.removeAllElements();
		busy = false;
		redraw();
	}

	static void showMessage(String text) {
		showMessage(text, 0);
	}

	// a message ends the wait it answers
	static void showMessage(String text, int seconds) {
		if (!popups.isEmpty() && ((Popup) popups.lastElement()).kind == Popup.WAIT) {
			popups.removeElementAt(popups.size() - 1);
		}
		Popup p = new Popup(text, null, null, Popup.MESSAGE);
		// The duration is in frames: 3 seconds gives 60 ticks, and 0 keeps the message until it is
		// dismissed.
		p.ticks = seconds * 20;
		popups.addElement(p);
		redraw();
	}

	static void showProgress() {
		showProgress(Strings.getInstance().loadingText);
	}

	static void showProgress(String text) {
		// There is at most one wait box on top; a second request only changes its text.
		if (!popups.isEmpty() && ((Popup) popups.lastElement()).kind == Popup.WAIT) {
			((Popup) popups.lastElement()).text = text;
		} else {
			popups.addElement(new Popup(text, null, null, Popup.WAIT));
		}
		redraw();
	}

	static void setBusy(boolean on) {
		busy = on;
		redraw();
	}

	// sends an SMS from the phone, then runs onSent
	static void sendSms(String text, String to, Action onSent) {
		try {
			OlaMEMIDlet.instance.platformRequest("sms:" + to + "?body=" + text);
			// onSent runs right after the request is handed to the phone, not once the SMS has
			// gone.
			if (onSent != null) {
				onSent.execute();
			}
		} catch (Throwable t) {
			closeDialog();
			showMessage(Strings.getInstance().openUrlError);
		}
	}

	// ---- canvas ----

	protected void paint(Graphics g) {
		g.setClip(0, 0, screenWidth, screenHeight);
		if (tabsVisible) {
			tabStrip.getSelectedScreen().render(g);
			tabStrip.render(g);
		} else if (screen != null) {
			screen.render(g);
		}
		synchronized (popups) {
			for (int i = 0; i < popups.size(); i++) {
				((Popup) popups.elementAt(i)).paint(g);
			}
		}
		if (busy) {
			// The busy dot cycles through shades 20, 25 and so on up to 75, one step a frame.
			g.setColor(colors[(frameCount * 5) % 60 + 20]);
			g.fillArc(screenWidth - 14, 4, 10, 10, 0, 360);
		}
		g.setClip(0, 0, screenWidth, screenHeight);
	}

	protected void keyPressed(int keyCode) {
		// Only the top popup gets keys while any popup is open.
		if (!popups.isEmpty()) {
			((Popup) popups.lastElement()).keyPressed(keyCode);
		} else if (current() != null) {
			current().keyPressed(keyCode);
		}
		redraw();
	}

	protected void keyRepeated(int keyCode) {
		if (!popups.isEmpty()) {
			// While a popup is open, a repeat acts as a new press; otherwise the screen gets it
			// through onKeyPressed.
			keyPressed(keyCode);
		} else if (current() != null) {
			current().onKeyPressed(keyCode);
			redraw();
		}
	}

	protected void keyReleased(int keyCode) {
		pendingKeyState = 0;
	}

	protected void pointerPressed(int x, int y) {
		if (!popups.isEmpty()) {
			((Popup) popups.lastElement()).pointerPressed(x, y);
		} else if (current() != null) {
			current().pointerPressed(x, y);
		}
		redraw();
	}

	protected void pointerReleased(int x, int y) {
		// Releases and drags go to screen, never to the strip, even while the strip shows.
		if (popups.isEmpty() && screen != null) {
			screen.pointerReleased(x, y);
			redraw();
		}
	}

	protected void pointerDragged(int x, int y) {
		if (popups.isEmpty() && screen != null) {
			screen.pointerDragged(x, y);
			redraw();
		}
	}

	protected void sizeChanged(int w, int h) {
		// Only the size is stored here; a screen is laid out with it at its next selectScreen.
		screenWidth = w;
		screenHeight = h;
	}

	// ---- theme and drawing ----

	// shades of the theme colour, from dark (0) through the colour itself (50) to white (100)
	static void setTheme(int theme) {
		Game.theme = theme;
		// Themes 1 and 2 have their own base colours, and any other value takes the default.
		int base = theme == 1 ? 0x2E7D32 : theme == 2 ? 0xF9A825 : 0x1565C0;
		for (int i = 0; i <= 100; i++) {
			int from = i <= 50 ? 0x000000 : base;
			int to = i <= 50 ? base : 0xFFFFFF;
			// Shade 25 is halfway from black to the base colour, and shade 75 is halfway from the
			// base colour to white.
			int t = i <= 50 ? i * 2 : (i - 50) * 2;
			colors[i] = mix(from, to, t);
		}
	}

	private static int mix(int from, int to, int percent) {
		// Each channel is interpolated on its own. For example, 50 percent from 0x000000 to
		// 0x1565C0 gives 0x0A3260.
		int r = ((from >> 16) & 255) + (((to >> 16) & 255) - ((from >> 16) & 255)) * percent / 100;
		int g = ((from >> 8) & 255) + (((to >> 8) & 255) - ((from >> 8) & 255)) * percent / 100;
		int b = (from & 255) + ((to & 255) - (from & 255)) * percent / 100;
		return (r << 16) | (g << 8) | b;
	}

	static void drawFrame(Graphics g, int color, int x, int y, int w, int h, int thickness) {
		g.setColor(color);
		for (int i = 0; i < thickness; i++) {
			// Each ring is one pixel further in; drawRect covers w + 1 pixels, hence w - 1.
			g.drawRect(x + i, y + i, w - 1 - 2 * i, h - 1 - 2 * i);
		}
	}

	static void drawBorder(Graphics g, int shade, int x, int y, int w, int h, int thickness) {
		drawFrame(g, colors[shade], x, y, w, h, thickness);
	}

	// a vertical gradient from colors[from] at the top to colors[to] at the bottom
	static void drawFocus(Graphics g, int x, int y, int w, int h, int from, int to) {
		for (int i = 0; i < h; i++) {
			// The h > 1 guard avoids a division by zero for a one-row box; otherwise the last row
			// gets exactly colors[to].
			g.setColor(colors[from + (to - from) * i / (h > 1 ? h - 1 : 1)]);
			g.drawLine(x, y + i, x + w - 1, y + i);
		}
	}

	static void fillBox(Graphics g, int x, int y, int w, int h, int radius) {
		g.setColor(colors[74]);
		g.fillRoundRect(x, y, w, h, 2 * radius, 2 * radius);
	}

	// the image /name.png from the jar; size is its length in bytes
	static Image loadImage(Class c, String name, int size) throws java.io.IOException {
		InputStream in = c.getResourceAsStream("/" + name + ".png");
		// size is only the first buffer length, and the buffer doubles whenever it fills, so a low
		// guess still reads the whole image.
		byte[] data = new byte[size];
		int length = 0;
		int n;
		while ((n = in.read(data, length, data.length - length)) > 0) {
			length += n;
			if (length == data.length) {
				byte[] grown = new byte[length * 2];
				System.arraycopy(data, 0, grown, 0, length);
				data = grown;
			}
		}
		in.close();
		return Image.createImage(data, 0, length);
	}

	// the tab icons: one numbered square a tab, side by side
	private static Image tabIcons(int side) {
		// The strip holds ten squares side by side, and a tab's icon index picks its square.
		Image strip = Image.createImage(side * 10, side);
		Graphics g = strip.getGraphics();
		for (int i = 0; i < 10; i++) {
			drawFocus(g, i * side + 1, 1, side - 2, side - 2, 60, 30);
			g.setColor(0xffffff);
			g.drawString(String.valueOf(i + 1), i * side + side / 2, side / 2 - g.getFont().getHeight() / 2,
					Graphics.TOP | Graphics.HCENTER);
		}
		return strip;
	}

	// network
	// the chat list the session hands incoming messages to; the Yahoo contacts to sync; the number typed for a request
	static ChatPanel chatPanel;
	static AccountInfo[] syncList;
	static String enteredNumber;

	// signed in to Ola (place 0) or Yahoo (place 1): the wait ends; the contact screens are built from the list
	static void onLoggedIn(Category[] list, short place) {
		clearPending();
		if (screen instanceof LoginScreen) {
			((LoginScreen) screen).setWaiting(false);
		}
		// contacts: the contact screen is the first tab of the strip, which is the home screen
		if (place == 0 || contactScreen == null) {
			contactScreen = new GameMenuScreen();
			contactLists = new Category[2][];
			tabStrip = new TabStrip(0, 0, screenWidth, selectedWidth + Fonts.textFont.getHeight() + 16);
			tabStrip.addTab(contactScreen, "contacts", Strings.getInstance().contactsLabel, 0, 0, 1);
			hotkeys[1] = "contacts";
			chatPanel = new ChatPanel();
			chatScreen = null;
			browser = null;
			tabStrip.addTab(chatPanel, "curtChats", Strings.getInstance().chatsTitle, 1, 1, 2);
			hotkeys[2] = "curtChats";
			selectScreen(tabStrip, false);
		}
		showContacts(list, place);
		if (place == 0) {
			// the list again with its version, which the phone keeps for the next sign-in
			requestContactList();
		} else {
			tabStrip.selectTabByName("contacts");
		}
	}

	// signed out or the connection lost: back to the login screen
	static void showLogin() {
		tabsVisible = false;
		// With no strip, current() falls back to the login screen, and goBack stops offering the
		// strip.
		tabStrip = null;
		meData = null;
		history.removeAllElements();
		clearPending();
		loginScreen.active = true;
		selectScreen(loginScreen, false);
	}

	// around the record store write of a received file (ResponseReader.handleFile): the popups go and the screen is
	// painted at once, before and after the blocking write
	static void prepare() {
		clearPending();
		// serviceRepaints paints at once, before the caller blocks.
		canvas.serviceRepaints();
	}

	// paints the "saving" message at once, before the blocking write
	static void save() {
		redraw();
		canvas.serviceRepaints();
	}

	// games
	// the slot game's picture sheet (a prize burst, the egg, the striking hammer, the pointer) and its spins left; the
	// purchase the VIP screen prepares; the balance in Ken; the +5 counter, kept in setting 47
	static Image sprites = eggSprites();
	static int remaining;
	static String vipTarget;
	static HorizontalSelector vipPackages;
	static String topUpCode;
	static long balance;
	static int counter = savedCounter();

	private static Image eggSprites() {
		Image sheet = Image.createImage(131, 30);
		Graphics g = sheet.getGraphics();
		g.setColor(0xffcc00);
		g.fillArc(4, 2, 40, 26, 0, 360);
		g.setColor(0xfff4d6);
		g.fillArc(50, 1, 29, 28, 0, 360);
		g.setColor(0x996633);
		g.drawArc(50, 1, 29, 28, 0, 360);
		g.fillRect(84, 2, 20, 8);
		g.fillRect(92, 10, 4, 14);
		g.setColor(0xcc0000);
		g.fillTriangle(109, 4, 129, 4, 119, 22);
		return sheet;
	}

	private static int savedCounter() {
		try {
			return Integer.parseInt(SettingsStore.settingValues[47]);
		} catch (Throwable t) {
			return 0;
		}
	}

	// the purchase is sent: the VIP screen's choice goes
	static void clearPurchase() {
		vipTarget = null;
		vipPackages = null;
	}

	// 1234567 -> "1.234.567"
	static String formatAmount(long amount) {
		// The sign is handled apart from the digits: -1234567 gives "-1.234.567". A dot goes
		// before every digit with a multiple of 3 digits after it.
		String digits = String.valueOf(amount < 0 ? -amount : amount);
		StringBuffer text = new StringBuffer(amount < 0 ? "-" : "");
		for (int i = 0; i < digits.length(); i++) {
			if (i > 0 && (digits.length() - i) % 3 == 0) {
				text.append('.');
			}
			text.append(digits.charAt(i));
		}
		return text.toString();
	}

	// the top-up asked of the server instead of by SMS; its answer (S0) tells whether it was paid
	static void requestTopUp(String code) {
		AppController.getInstance().send("NAP " + code, (short) 0);
	}

	// settings
	// the settings screen's two options, kept in settings 18 and 19 ("1" = on; SettingsScreen, SettingsSaveAction);
	// the Me tab and the tab it opens on; the modes of the two accounts and of the game menu; the state the settings
	// save ends
	static boolean firstOption = "1".equals(SettingsStore.settingValues[18]);
	static boolean singleOption = "1".equals(SettingsStore.settingValues[19]);
	static MeScreen meData;
	static int meStartTab;
	static int primaryMode;
	static int secondaryMode;
	static int currentMode;
	static int previousMode;
	static int pendingState;

	static void openSettings() {
		new SettingsScreen().show();
	}

	// asks the server for a profile; its answer opens the profile form (SessionListener.onInfo)
	static void showProfile(String id) {
		AppController.getInstance().requestProfile(id);
	}

	// makes the Me tab of user id; show puts it at the end of the tab strip, with its own icon (the fifth of the strip's
	// image, after those of the contacts, the chats, a chat and the browser)
	static void loadMe(String id, boolean show, short tab, Object extra) {
		meData = new MeScreen(id);
		if (show) {
			// Icon 4 is the fifth square of the tab image.
			tabStrip.addTab(meData, "meScreen", Strings.getInstance().meScreenLabel, 4, 4, -1);
		}
	}

	// the screen on show laid out again and painted
	static void refreshLayout() {
		current().layout();
	}

	// back to the start after a session the server forgot: no popup, no history, the tab strip (or the login screen)
	static void resetAll() {
		clearPending();
		history.removeAllElements();
		// The login screen is used when no strip exists, that is, when not signed in.
		selectScreen(tabStrip != null ? tabStrip : loginScreen, false);
	}

	// conferences
	// the rooms screen (made by the first list of rooms), the room the user entered last, the channel on show, the
	// lobby channel the server names (a local one, made on the phone before the server sent it, stands for the list
	// of rooms), the conferences opened so far (their titles count them)
	static MenuScreen2 roomsScreen;
	static Offer enteredRoom;
	static Channel channel;
	static String defaultChannel;
	static int conferenceCount;

	// the rooms screen with this list of rooms (null: the list it has)
	static void showOffers(Offer[] list) {
		if (roomsScreen == null) {
			roomsScreen = new MenuScreen2();
		}
		if (list != null) {
			roomsScreen.contactList.setGroups(list);
		}
		clearPending();
		roomsScreen.show();
	}

	// media
	// the in-app browser (the server's pages and the bookmarks: the "browserScreen" tab); the photos of the chat or
	// the post a photo was opened from, for the viewer's previous and next
	static Menu browser;
	static String[] photoNames;
	static int photoIndex;
	static String photoCurrent;
	// the media and the records a phone number is asked for (ConfirmInputAction: requestMedia, requestRecords)
	static MarkupTag mediaSource;
	static MarkupTag recordSource;

	// the "photos and sounds" entry of a screen's menu (the chat screen's): a submenu of the files and the recorders
	static MenuItem mediaItem() {
		MenuItem item = new MenuItem(Strings.getInstance().thirdTitle, new MediaMenuAction(0));
		item.enabled = false;
		return item;
	}

	static void resetPhotos() {
		photoNames = null;
		photoIndex = 0;
		photoCurrent = null;
	}

	// a web link, in the phone's browser (OpenUrlThread asks first, as setting 21 says)
	static void openUrl(String url) {
		new OpenUrlThread(url).start();
	}

	static void showAlert(String title, String text) {
		showMessage(title + ": " + text);
	}

	// a photo chosen in the phone's files goes to the open chat's contact: as it is, or under a name asked first
	static void sendPickedPhoto(byte[] photo, boolean asIs) {
		OlaMEMIDlet.display.setCurrent(canvas);
		if (asIs) {
			setBusy(true);
			showProgress();
			AppController.getInstance().sendPhoto(photo, true);
		} else {
			showDialog(Strings.getInstance().dialogTitle, new String[] { Strings.getInstance().confirmLabel,
					Strings.getInstance().cancelLabel }, new Action[] { new PhotoNameAction(photo), cancelAction }, 4);
			textInput.setMaxLength(140);
		}
	}

	// the share dialog with a text in it
	static void share(String text) {
		new ConfirmShareAction().execute();
		textInput.setText(text);
	}

	// a text was sent to the server (a share, an address): its input dialog gives way to the wait box
	static void openAddress(String text, String title) {
		closeDialog();
		showProgress(title != null ? title : text);
	}

	// the media on show goes into a folder of the phone, under a name asked there
	static void saveMedia(Object source) {
		Options.mediaToSave = (byte[]) source;
		new FileBrowser(3).start2();
	}

	static void showSaveUnavailable() {
		showMessage(Strings.getInstance().saveUnavailableText());
	}

	static void showUnchanged() {
		showMessage(Strings.getInstance().unchangedText());
	}

	// a media stored on the server was renamed
	static void updateName(String newName, String oldName) {
		if (oldName != null && oldName.equals(RecordForm.savedName)) {
			RecordForm.savedName = newName;
		}
		if (oldName != null && oldName.equals(MediaForm.fileName)) {
			MediaForm.fileName = newName;
		}
	}

	// a file fetched from the server: a photo opens in the viewer, a sound or a video in the player
	static void showMedia(MarkupTag media) {
		media.sender = Options.fileUser;
		media.source = media.data;
		// With a dot at index 0 or no dot, the extension is taken from the media type instead.
		int dot = media.title == null ? -1 : media.title.lastIndexOf('.');
		Options.fileExtension = dot > 0 ? media.title.substring(dot + 1)
				: media.type == 1 ? "jpg" : media.type == 2 ? "wav" : "3gp";
		if (media.type == 1) {
			OlaMEMIDlet.display.setCurrent(new PhotoViewer(media));
		} else {
			OlaMEMIDlet.display.setCurrent(new MediaPlayerForm(media.title, media, media.data,
					(short) (media.type == 3 ? 2 : 1), (short) (media.type == 3 ? 10 : media.type == 2 ? 13 : 9)));
		}
	}

	// the browser on show (made on first use, a tab of the strip)
	static void openBrowser() {
		if (browser == null) {
			browser = new Menu();
			if (tabStrip != null) {
				tabStrip.addTab(browser, "browserScreen", Strings.getInstance().browserLabel, 3, 3, -1);
			}
		}
		if (tabStrip != null) {
			// Without a strip, the browser is pushed as a screen and remembered for goBack.
			tabStrip.selectTabByName("browserScreen");
		} else if (screen != browser) {
			selectScreen(browser, true);
		}
	}

	// a page of the server (or the bookmarks) in the browser
	static void showPage(String[] labels, String[] values) {
		closeWait();
		openBrowser();
		browser.showPage("bookmark".equals(Options.category) ? Strings.getInstance().bookmarkLabel
				: Strings.getInstance().browserLabel, labels, values);
	}

	// a text page of the server: its lines in the browser on show, else a message
	static void showText(ChatMessage[] lines) {
		String[] rows = new String[lines == null ? 0 : lines.length];
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < rows.length; i++) {
			rows[i] = lines[i].getMessage();
			text.append(i > 0 ? "\n" : "").append(rows[i]);
		}
		// Lines go into the browser only while it is the screen on show; otherwise they are joined
		// by new lines into one message.
		if (browser != null && screen == browser) {
			showPage(rows, null);
		} else {
			closeWait();
			showMessage(text.toString());
		}
	}

	// the wait box on top goes (the answer it waited for came)
	static void closeWait() {
		if (!popups.isEmpty() && ((Popup) popups.lastElement()).kind == Popup.WAIT) {
			closeDialog();
		}
	}

	// the user's files stored on the server: a row each, whose menu opens the file
	static void showFiles(MarkupTag[] files) {
		String[] rows = new String[files == null ? 0 : files.length];
		for (int i = 0; i < rows.length; i++) {
			// The size is shown in whole KB, rounded down: 1500 bytes gives "1KB".
			rows[i] = files[i].sender + " " + files[i].size / 1024 + "KB #" + (char) 27 + files[i].title + "#";
		}
		showPage(rows, null);
	}

	// an upload is stored: sent to the chat's contact, or kept in the user's files (a recording or a video keeps
	// the name the server gave it, for Save and Rename)
	static void onUploaded(MarkupTag media, boolean sent) {
		setBusy(false);
		RecordForm.playing = false;
		MediaForm.saving = false;
		if (sent) {
			showMessage(Strings.getInstance().sendSucceededText);
		} else if (media.type == 2) {
			RecordForm.saved = true;
			RecordForm.savedName = media.title;
		} else if (media.type == 3) {
			MediaForm.fromSaved = true;
			MediaForm.fileName = media.title;
		}
		if (!sent) {
			showAlert(Strings.getInstance().savedTitle(), media.title);
		}
	}

	// chat
	// the chat screen (the "chatWindow" tab, made when a chat is first shown); the promotion lines new chat windows
	// show in turn; 1 while a chat has unread messages; chats with Yahoo contacts are open; the sms form on show; the
	// text style of the chat input; the icons of photo and video posts
	static Editor chatScreen;
	static Hyperlink[] promos;
	static int promoCount;
	static int promoIndex;
	static int pendingFlag;
	static boolean secondaryChatOpen;
	static Displayable pendingForm;
	static int currentStyle;
	static Image imageIcon = icon("pictureIcon");
	static Image videoIcon = icon("videoIcon");

	private static Image icon(String name) {
		try {
			return loadImage(Game.class, name, 100);
		} catch (Throwable t) {
			return Image.createImage(1, 1);
		}
	}

	static void ensureChatScreen() {
		if (chatScreen == null) {
			chatScreen = new Editor();
			tabStrip.addTab(chatScreen, "chatWindow", Strings.getInstance().chatWithLabel, 2, 2, -1);
		}
	}

	// carries out an action of a message, a promotion or a server option: a web page, a call, an SMS (its form
	// first when it has fields, after asking when ask is set), or fetching the media it opens
	static void openItem(Action2 item, Displayable back, boolean ask) {
		String type = item.getType();
		if ("wap".equals(type)) {
			openUrl(item.getUrl());
		} else if ("call".equals(type)) {
			try {
				OlaMEMIDlet.instance.platformRequest("tel:" + item.getPhone());
			} catch (Throwable t) {
				showMessage(Strings.getInstance().openUrlError);
			}
		} else if ("sms".equals(type) && item.getFields() == null) {
			sendSms(item.getPrefix(), item.getAddress(), null);
		} else if ("sms".equals(type) && ask) {
			showDialog(item.getLabel(), new String[] { Strings.getInstance().okLabel, Strings.getInstance().cancelLabel },
					new Action[] { new ShowScreenAction2(item, back), cancelAction }, 1);
		} else if ("sms".equals(type)) {
			showForm(item, back);
		} else if (item.getTag() != null) {
			setBusy(true);
			AppController.getInstance().fetchFile(item.getTag().name);
		}
	}

	// the form of an sms action, its price (the action's key) asked before it sends
	static void showForm(Action2 item, Displayable back) {
		pendingForm = new ConfirmForm(item.getLabel(), item.getKey(), item, back);
		OlaMEMIDlet.display.setCurrent(pendingForm);
	}

	// the lines of the chat on show go
	static void clearHistory() {
		if (chatScreen != null) {
			Editor.getChatView(chatScreen).clearHistory();
		}
	}

	// a small red dot: new messages
	static void drawUnreadMark(Graphics g, int x, int y) {
		g.setColor(0xe02020);
		g.fillArc(x, y, 8, 8, 0, 360);
	}

	// the game icon (id 888 of SmileyTable.drawSmiley)
	static void drawSpecialIcon(Graphics g, int x, int y) {
		drawFocus(g, x, y, 16, 16, 60, 30);
		g.setColor(0xffffff);
		g.drawString("G", x + 8, y + 1, Graphics.TOP | Graphics.HCENTER);
	}

	// contacts
	// the contact screen (the "contacts" tab) and the groups it shows of each provider (0 Ola, 1 Yahoo); the contact
	// groups screen; the phone number box of a new chat; my status message; the group a contact moves to; the export
	// entries of the contact groups screen (nothing fills them yet) and the contacts its Forward picks a receiver
	// among (the buddy list's, which its "Contacts" opens); the Ola and the Yahoo contacts drawn in italics when 1
	static GameMenuScreen contactScreen;
	static Category[][] contactLists = new Category[2][];
	static ContactGroupScreen contactGroups;
	static Displayable inputScreen;
	static String statusMessage;
	static Category targetFolder;
	static MenuItem[] exportOptions;
	static Vector searchSources;
	static int showProvider0;
	static int showProvider1;

	// the groups of both providers, Ola first, in the contact screen; the contacts' rows are made from their state
	static void showContacts(Category[] list, short place) {
		// A null list is stored as empty, so the other provider's groups still show.
		contactLists[place] = list == null ? new Category[0] : list;
		Category[] ola = contactLists[0] == null ? new Category[0] : contactLists[0];
		Category[] yahoo = contactLists[1] == null ? new Category[0] : contactLists[1];
		Category[] all = new Category[ola.length + yahoo.length];
		System.arraycopy(ola, 0, all, 0, ola.length);
		System.arraycopy(yahoo, 0, all, ola.length, yahoo.length);
		searchSources = new Vector();
		for (int i = 0; i < all.length; i++) {
			ChatTarget[] members = all[i].getMembers();
			for (int j = 0; members != null && j < members.length; j++) {
				((AccountInfo) members[j]).setProvider((short) (i < ola.length ? 0 : 1));
				((AccountInfo) members[j]).refreshStatus();
				searchSources.addElement(members[j]);
			}
		}
		contactScreen.getContactList().setGroups(all);
	}

	// the group of this name of a provider's list, made at its end when missing
	static Category contactGroup(String name, short place) {
		Category[] list = contactLists[place] == null ? new Category[0] : contactLists[place];
		for (int i = 0; i < list.length; i++) {
			if (list[i].getName().equals(name)) {
				return list[i];
			}
		}
		// A missing group is appended and the whole list is shown again with it.
		Category[] grown = new Category[list.length + 1];
		System.arraycopy(list, 0, grown, 0, list.length);
		grown[list.length] = new Category(name);
		showContacts(grown, place);
		return grown[list.length];
	}

	// the contact with this id leaves a provider's list
	static void removeContact(String id, short place) {
		Category[] groups = contactLists[place];
		for (int i = 0; groups != null && i < groups.length; i++) {
			groups[i].remove(id);
		}
	}

	// the group of this name leaves a provider's list
	static void removeGroup(String name, short place) {
		Category[] list = contactLists[place] == null ? new Category[0] : contactLists[place];
		for (int i = 0; i < list.length; i++) {
			if (list[i].getName().equals(name)) {
				// Only the first group with this name goes.
				Category[] shrunk = new Category[list.length - 1];
				System.arraycopy(list, 0, shrunk, 0, i);
				System.arraycopy(list, i + 1, shrunk, i, shrunk.length - i);
				showContacts(shrunk, place);
				return;
			}
		}
	}

	// the contact list asked of the server again (S9 shows it and keeps it on the phone)
	static void requestContactList() {
		AppController.getInstance().requestRefresh();
	}

	// the contact groups screen asked of the server (S47 opens it)
	static void requestContactGroups() {
		showProgress();
		AppController.getInstance().requestContacts();
	}

	// my contacts by group, on the buddy list screen
	static void openContacts() {
		Category[] groups = contactScreen.getContactList().getGroups();
		MarkupTag[] categories = new MarkupTag[groups.length];
		for (int i = 0; i < groups.length; i++) {
			categories[i] = new MarkupTag();
			// The ids are group indexes, matching the String.valueOf(i) keys given to showAccounts
			// below.
			categories[i].id = i;
			categories[i].title = groups[i].getName();
		}
		BuddyListScreen picker = new BuddyListScreen(categories);
		for (int i = 0; i < groups.length; i++) {
			ChatTarget[] members = groups[i].getMembers() == null ? new ChatTarget[0] : groups[i].getMembers();
			AccountInfo[] accounts = new AccountInfo[members.length];
			System.arraycopy(members, 0, accounts, 0, members.length);
			picker.showAccounts(String.valueOf(i), accounts);
		}
		picker.show();
	}

	// the profile of an account (the profile form opens with the server's answer)
	static void showAccount(AccountInfo account, String user, boolean advanced) {
		showProfile(account.getId());
	}

	static void showNoData() {
		showMessage(Strings.getInstance().emptyText);
	}
}
