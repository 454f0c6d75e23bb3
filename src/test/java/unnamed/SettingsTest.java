package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.mg.ola.me.main.OlaMEMIDlet;

import olaserver.OlaClient;
import olaserver.OlaServer;

/*
 * Profiles, the Me tab, the settings (kept over a restart), about and help, the config screen, the game
 * menu, the login's add-account question, the option pick and the dialog of a session the server forgot.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SettingsTest {
	static OlaServer server;

	@BeforeClass
	public static void startPhone() throws Exception {
		File home = Files.createTempDirectory("phone").toFile();
		System.setProperty("user.home", home.getPath());
		server = Phone.server("pw", "alice", "bob");
		// the first start: the settings are changed, in Vietnamese; the second start must find them
		Phone.inNewJvm(home, server.getPort(), server.getYahooPort(), SettingsTest.class, "changeSettingsOnFirstStart");
		Phone.start(server.getPort(), server.getYahooPort(), "file");
	}

	public static void changeSettingsOnFirstStart() throws Exception {
		SettingsStore.getInstance().addRecentPair("news", "news"); // a bookmark
		CheckBoxItem online = LoginScreen.getAutoLoginBox((LoginScreen) Game.screen);
		// The offsets put the tap inside the box.
		Phone.tap(online.x + 6, online.y + 4); // "Appear online" ticked
		signIn("alice");
		openMeTab();
		Phone.press(-4);
		pressButton(Strings.getInstance().settingsLabel);
		SettingsScreen settings = (SettingsScreen) Game.screen;
		assertEquals("Cài đặt", settings.title);
		choose(SettingsScreen.getLanguageChoice(settings), 1);
		assertEquals("Settings", settings.title);
		// Changing the language shows the help text, which must be closed before the next choice.
		assertEquals(Strings.getInstance().helpText, Phone.popupText());
		Phone.press(-5);
		choose(SettingsScreen.getFirstChoice(settings), 0);
		choose(SettingsScreen.getProxyChoice(settings), 1);
		choose(SettingsScreen.getSingleChoice(settings), 0);
		// This choice shows "Saved" at once.
		assertEquals("Saved", Phone.popupText());
		Phone.press(-5);
		choose(SettingsScreen.getSoundChoice(settings), 1);
		choose(SettingsScreen.getStatusChoice(settings), 3);
		assertFalse(Options.soundEnabled);
		assertEquals(3, Options.statusMode);
		Phone.press(-6); // Help, the only command
		assertEquals(Strings.getInstance().helpText, Phone.popupText());
		Phone.press(-5);
		Phone.press(-7);
		assertSame(Game.meData, Game.screen);
	}

	// signs in with the login screen's fields and its menu's first row
	static void signIn(String name) throws Exception {
		Phone.signIn(name, "pw");
	}

	// the phone's text box opens a moment after fire (setCurrent is asynchronous): then the text is typed

	// the contact screen's "My page" entry
	static void openMeTab() {
		// Run directly rather than through the menu.
		Phone.onEventThread(() -> ContactScreen.meScreenItem.action.execute());
		assertSame(Game.meData, Game.screen);
	}

	// moves the focus down to the button with that caption and fires it
	static void pressButton(String caption) {
		BaseScreen screen = Game.screen;
		// At most one press per item; the assert below then fails if no button had that caption.
		for (int i = 0; i < screen.items.length && !((OlaButton) screen.getSelected()).caption.equals(caption); i++) {
			Phone.press(-2);
		}
		assertEquals(caption, ((OlaButton) screen.getSelected()).caption);
		Phone.press(-5);
	}

	// moves the focus down to the list, then within it to the entry, and fires
	static void choose(ChoiceList list, int entry) {
		while (!list.isSelected()) {
			Phone.press(-2);
		}
		// Steps down or up toward the entry one press at a time.
		while (list.selected != entry) {
			Phone.press(list.selected < entry ? -2 : -1);
		}
		Phone.press(-5);
		// Firing must commit the entry, not just move the highlight.
		assertEquals(entry, list.getSelectedIndex());
	}

	static void waitForPopup(final String text) throws InterruptedException {
		// An exact match, unlike Phone.waitForPopup, which checks only the start.
		Phone.waitFor(text, () -> text.equals(Phone.popupText()));
	}

	static void waitForScreen(final Class<?> kind) throws InterruptedException {
		Phone.waitFor(kind.getSimpleName(), () -> kind.isInstance(Game.screen));
	}

	@Test
	public void a_aBookmarkAddedAfterTheRestartJoinsThoseOfTheFirstStart() {
		SettingsStore.getInstance().addRecentPair("mail", "mail");
		// The newest bookmark comes first, and "news" from the first start is still there.
		assertEquals("[mail, news]", Arrays.toString(SettingsStore.getInstance().getRecentPairs().getLoginNames()));
	}

	@Test
	public void a_theSettingsOfTheFirstStartAreBackAndTheProgramSpeaksEnglish() {
		assertEquals("Settings", Strings.getInstance().settingsLabel);
		assertEquals(Strings.getInstance().loginTitle, Game.screen.title);
		assertFalse(Options.soundEnabled);
		assertEquals(1, Options.proxyMode);
		assertEquals(3, Options.statusMode);
		// Entry 0 of the first and single choices reads back as true.
		assertTrue(Game.firstOption);
		assertTrue(Game.singleOption);
	}

	@Test
	public void b_theLoginScreensAddAccountPutsTheTypedNameInTheForm() throws Exception {
		LoginScreen login = (LoginScreen) Game.screen;
		// Set here so the assert at the end shows that adding an account empties this field.
		Phone.onEventThread(() -> login.setMessage("old"));
		Phone.press(-6);
		while (!((MenuItem) login.activeMenu.get(login.menuIndex)).text.equals(Strings.getInstance().moreText)) {
			Phone.press(-2);
		}
		Phone.press(-5);
		while (login.activeMenu.get(login.menuIndex) != LoginScreen.addButton) {
			Phone.press(-2);
		}
		Phone.press(-5);
		assertEquals(Strings.getInstance().confirmMessage, Phone.popupText());
		Phone.press(-5);
		Phone.type("carol");
		Phone.press(-6);
		assertNull(Phone.popupText());
		assertEquals("carol", login.nameField.getText());
		assertEquals("", login.messageField.getText());
	}

	@Test
	public void c_theMeTabHasTwoTabsOfButtons() throws Exception {
		// bob sees alice online as the ticked box signs her in, then invisible as the settings keep it
		OlaClient bob = new OlaClient(server.getPort(), "bob", "pw");
		signIn("alice");
		ContactsTest.waitForPush(bob, reply -> reply.num(12) == 2);
		ContactsTest.waitForPush(bob, reply -> reply.num(12) == 0);
		bob.close();
		openMeTab();
		MeScreen me = Game.meData;
		// the Me tab's icon in the strip is its own
		Field field = TabStrip.class.getDeclaredField("tabs");
		field.setAccessible(true);
		BoundedList tabs = (BoundedList) field.get(Game.getTabStrip());
		for (int i = 0; i < tabs.size(); i++) {
			MenuItemData tab = (MenuItemData) tabs.get(i);
			// Only the Me tab's entry has both values at 4.
			assertEquals(tab.menuEntry == me, tab.minValue == 4 && tab.maxValue == 4);
		}
		assertEquals(4, me.items.length);
		assertEquals(Strings.getInstance().profileLabel, ((OlaButton) me.getSelected()).caption);
		Phone.press(-4);
		assertEquals(4, me.items.length);
		assertEquals(Strings.getInstance().settingsLabel, ((OlaButton) me.getSelected()).caption);
		Phone.press(-3);
		assertEquals(4, me.items.length);
	}

	@Test
	public void d_myProfileShowsTheServersDataAndSavesMyEditedOrDeletedStatus() throws Exception {
		pressButton(Strings.getInstance().profileLabel);
		waitForScreen(ProfileForm.class);
		ProfileForm form = (ProfileForm) Game.screen;
		// Three rows on one's own profile, one on someone else's (see e_).
		assertEquals(3, form.menuItems.size());
		Phone.press(-6);
		Phone.press(-5); // Edit
		Phone.type("at work");
		Phone.press(-6);
		Phone.press(-1);
		Phone.press(-5); // Done
		assertSame(Game.meData, Game.screen);
		assertEquals(Strings.getInstance().savedText, Phone.popupText());
		Phone.press(-5);
		pressButton(Strings.getInstance().profileLabel);
		// A new form must be compared here; the old one's label would pass without any answer from
		// the server.
		Phone.waitFor("the saved status", () -> Game.screen instanceof ProfileForm && Game.screen != form
				&& "at work".equals(ProfileForm.getStatusLabel((ProfileForm) Game.screen).getText()));
		ProfileForm again = (ProfileForm) Game.screen;
		Phone.press(-6);
		Phone.press(-2);
		Phone.press(-5); // Delete
		assertEquals("", ProfileForm.getStatusLabel(again).getText());
		Phone.press(-6);
		Phone.press(-1);
		Phone.press(-5); // Done
		Phone.press(-5);
		pressButton(Strings.getInstance().profileLabel);
		Phone.waitFor("the deleted status", () -> Game.screen instanceof ProfileForm && Game.screen != again
				&& "".equals(ProfileForm.getStatusLabel((ProfileForm) Game.screen).getText()));
		Phone.press(-7);
		assertSame(Game.meData, Game.screen);
	}

	@Test
	public void e_aProfileByIdShowsItAndAnEmptyIdIsRefused() throws Exception {
		pressButton(Strings.getInstance().searchLabel);
		assertEquals(Strings.getInstance().idPrompt, Phone.popupText());
		Phone.press(-6);
		// The prompt stays up: an empty id is refused.
		assertEquals(Strings.getInstance().idPrompt, Phone.popupText());
		Phone.press(-5);
		Phone.type("bob");
		Phone.press(-6);
		waitForScreen(ProfileForm.class);
		ProfileForm form = (ProfileForm) Game.screen;
		assertEquals(1, form.menuItems.size());
		assertFalse(ProfileForm.getStatusLabel(form).enabled);
		Phone.press(-6); // Done, the only row
		assertSame(Game.meData, Game.screen);
	}

	@Test
	public void f_aboutAsksToAcceptThenShowsTheFormWithItsHelpAndTheVersion() throws Exception {
		Phone.press(-4);
		pressButton(Strings.getInstance().aboutLabel);
		assertEquals(Strings.getInstance().aboutText, Phone.popupText());
		Phone.press(-6);
		assertTrue(Game.screen instanceof AboutForm);
		AboutForm form = (AboutForm) Game.screen;
		assertEquals(5, form.items.length);
		// every line drawn fits in the box's width
		Field lines = TextBox2.class.getDeclaredField("lines");
		lines.setAccessible(true);
		for (int i = 0; i < form.items.length; i++) {
			for (String line : (String[]) lines.get(form.items[i])) {
				assertTrue(line, Fonts.normalFont.stringWidth(line.trim()) <= form.items[i].height);
			}
		}
		Phone.press(-6);
		Phone.press(-5); // Help: the server's help page
		Phone.waitFor("the help page", () -> Phone.popupText() != null && Phone.popupText().startsWith("Pages:"));
		Phone.press(-5);
		Phone.press(-6);
		Phone.press(-2);
		Phone.press(-5); // Done
		assertSame(Game.meData, Game.screen);
		pressButton(Strings.getInstance().versionLabel);
		assertEquals(Strings.getInstance().versionLabel + " 3.14", Phone.popupText());
		Phone.press(-5);
	}

	@Test
	public void g_theConfigScreensEditOpensTheSettingsAndConfirmCloses() {
		ConfigScreen config = new ConfigScreen("alice");
		Phone.onEventThread(() -> config.show());
		assertTrue(config.getSelected() instanceof OlaButton);
		Phone.press(-5);
		assertTrue(Game.screen instanceof SettingsScreen);
		Phone.press(-7);
		assertSame(config, Game.screen);
		Phone.press(-6);
		Phone.press(-5); // Confirm
		assertSame(Game.meData, Game.screen);
	}

	@Test
	public void h_theServersListIsAMenuToPickFromAndAPickOpensThePage() throws Exception {
		// null asks for the server's list, a menu to pick a page from.
		AppController.getInstance().openPage(null);
		Phone.waitFor("the pick menu", () -> Game.screen.activeMenu != null);
		BaseScreen screen = Game.screen;
		while (!((MenuItem) screen.activeMenu.get(screen.menuIndex)).text.equals("Profile")) {
			Phone.press(-2);
		}
		Phone.press(-5);
		waitForScreen(ProfileForm.class);
		assertEquals("profile", Options.category);
		Phone.press(-7);
		// a poll: its options are a menu to vote with, and the vote comes back counted
		server.addPoll("lunch", "rice", "noodles");
		// The rows arrive after the server answers, hence pick and waitForRow.
		AppController.getInstance().openPage("polls");
		pick("lunch");
		pick("noodles (0)");
		waitForRow("noodles (1)");
		Phone.press(-7);
	}

	// waits for the menu the server's answer opens, moves down to the row and fires
	static void pick(String row) throws InterruptedException {
		// Waits first because the menu comes with the server's answer.
		waitForRow(row);
		BaseScreen screen = Game.current();
		while (!((MenuItem) screen.activeMenu.get(screen.menuIndex)).text.equals(row)) {
			Phone.press(-2);
		}
		Phone.press(-5);
	}

	static void waitForRow(final String row) throws InterruptedException {
		Phone.waitFor(row, () -> {
			BoundedList menu = Game.current().activeMenu;
			for (int i = 0; menu != null && i < menu.size(); i++) {
				if (((MenuItem) menu.get(i)).text.equals(row)) {
					return true;
				}
			}
			return false;
		});
	}

	@Test
	public void i_aSessionTheServerForgotAsksAndResetGoesBackToTheStart() throws Exception {
		server.resetSession("alice");
		waitForPopup(Strings.getInstance().sessionResetText());
		// The poll from h_ was the last page picked, so this test depends on h_ running first.
		Phone.press(-6); // OK: the last page picked again, the poll
		waitForRow("noodles (1)");
		Phone.press(-7);
		server.resetSession("alice");
		waitForPopup(Strings.getInstance().sessionResetText());
		Phone.press(-4);
		Phone.press(-4);
		Phone.press(-5); // Reset
		assertNull(Phone.popupText());
		assertTrue(Game.tabsVisible);
	}

	@Test
	public void j_theGameMenuSavesItsTwoValuesAndLeavingAsksFirst() throws Exception {
		Phone.onEventThread(() -> Game.getTabStrip().selectTabByName("contacts"));
		GameMenuScreen menu = (GameMenuScreen) Game.screen;
		Phone.press(-6);
		while (menu.activeMenu.get(menu.menuIndex) != GameMenuScreen.helpCommand) {
			Phone.press(-2);
		}
		Phone.press(-5);
		assertEquals(Strings.getInstance().settingsPrompt, Phone.popupText());
		// Changed just before the confirm, so the values saved differ from the first start's.
		Game.singleOption = false;
		Phone.press(-6);
		Phone.waitFor("the server's answer", () -> Phone.popupText() == null);
		assertEquals("1", SettingsStore.settingValues[18]);
		assertEquals("0", SettingsStore.settingValues[19]);
		// Back puts the common commands in the menu's place, Back again goes to the tab strip
		Phone.press(-7);
		Phone.press(-7);
		assertSame(Game.tabStrip, Game.current());
		Phone.press(-7);
		assertEquals(Strings.getInstance().quitPrompt, Phone.popupText());
		// The quit prompt is dismissed and the program keeps running on the canvas.
		Phone.press(-7);
		assertNull(Phone.popupText());
		assertTrue(OlaMEMIDlet.display.getCurrent() == Game.canvas);
	}
}
