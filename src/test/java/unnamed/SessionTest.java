package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import olaserver.OlaServer;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/*
 * Signing in and out of Ola, Yahoo through the Ola server, the remembered login, a changed password,
 * refusals, the connection lost, and what the server asks the session for.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SessionTest {
	static OlaServer server;
	static Strings texts;

	@BeforeClass
	public static void startPhone() throws Exception {
		File home = Files.createTempDirectory("phone").toFile();
		// Set before both starts so the child JVM and this one share the same record stores.
		System.setProperty("user.home", home.getPath());
		server = Phone.server("secret", "alice", "bob");
		// The first start runs to the end in its own JVM; the start below is the restart that must
		// find what it remembered.
		Phone.inNewJvm(home, server.getPort(), server.getYahooPort(), SessionTest.class, "firstStart");
		Phone.start(server.getPort(), server.getYahooPort(), "file");
		texts = Strings.getInstance();
	}

	// the first start: signed in to Ola and, from the Yahoo tab, to Yahoo, both remembered
	public static void firstStart() throws Exception {
		Phone.signIn("alice", "secret");
		YahooTest.openYahoo();
		Phone.logIn("alice", "secret");
		// Yahoo's login warns first; it must be acknowledged before the Yahoo contacts come.
		Phone.waitForPopup(Strings.getInstance().loginWarning);
		Phone.press(-6);
		Phone.waitFor("the Yahoo contacts", new Phone.Condition() {
			public boolean holds() {
				// Slot 1 holds the Yahoo list, slot 0 the Ola list.
				return Game.contactLists[1] != null;
			}
		});
	}

	static void waitForYahoo(final boolean online) throws InterruptedException {
		Phone.waitFor("Yahoo online " + online, new Phone.Condition() {
			public boolean holds() {
				return server.isOnline("alice", 1) == online;
			}
		});
	}

	@Test
	public void a_theRememberedLoginComesBackAndYahooSignsInThroughOlaByItself() throws Exception {
		LoginScreen login = (LoginScreen) Game.screen;
		// Filled in from the first start's record stores, password included.
		assertEquals("alice", login.nameField.getText());
		assertEquals("secret", login.messageField.getText());
		Phone.press(-6);
		Phone.press(-5);
		Phone.waitFor("the contact screen", new Phone.Condition() {
			public boolean holds() {
				return Game.tabsVisible && Game.contactScreen != null && Game.popups.isEmpty();
			}
		});
		assertNotNull(Game.contactLists[0]);
		YahooTest.openYahoo();
		Phone.waitForPopup(texts.loginWarning);
		Phone.press(-6);
		waitForYahoo(true);
		Phone.waitFor("the Yahoo contacts", new Phone.Condition() {
			public boolean holds() {
				return Game.contactLists[1] != null && Game.screen == Game.contactScreen;
			}
		});
	}

	@Test
	public void b_signingOutGoesBackToTheLoginScreenWithoutTheLostMessageAndSigningInAgainWorks() throws Exception {
		// the browser opened before signing out
		Phone.onEventThread(() -> new BrowserAction(null).execute());
		Phone.waitFor("the browser", () -> Game.screen == Game.browser && Game.popups.isEmpty());
		Phone.onEventThread(() -> Game.getTabStrip().selectTabByName("contacts"));
		Phone.signOut();
		assertFalse(server.isOnline("alice", 0));
		assertFalse(server.isOnline("alice", 1));
		Phone.signIn("alice", "secret");
		assertTrue(server.isOnline("alice", 0));
		// opens again, a tab of the new strip
		Phone.onEventThread(() -> new BrowserAction(null).execute());
		Phone.waitFor("the browser again", () -> Game.screen == Game.browser && Game.popups.isEmpty());
		Phone.onEventThread(() -> Game.getTabStrip().selectTabByName("contacts"));
		// Leaves the contact screen where c_ expects it.
		Phone.onEventThread(() -> Game.goBack());
	}

	@Test
	public void c_theServersNoticesAndQuestionAreShownAndAnswered() throws Exception {
		server.notice("Maintenance at noon");
		Phone.waitForPopup("Maintenance at noon");
		Phone.press(-5);
		server.askVerification("alice", "12", "What is 2 + 3?");
		Phone.waitForPopup("What is 2 + 3?");
		Phone.press(-5);
		Phone.type("5");
		Phone.press(-6);
		Phone.waitFor("the answer", new Phone.Condition() {
			public boolean holds() {
				// The question's id "12" and the typed answer "5", joined by a colon.
				return "12:5".equals(server.getVerification("alice"));
			}
		});
		Phone.waitForPopup("Answer received");
		Phone.press(-5);
	}

	@Test
	public void d_aChangedPasswordIsTheOneThatSignsIn() throws Exception {
		Phone.fromMenu(Game.contactScreen.moreItem, Game.contactScreen.registerItem);
		assertEquals(texts.changePasswordTitle, Phone.popupText());
		Phone.press(-5);
		Phone.type("secret");
		Phone.press(-2);
		Phone.press(-5);
		Phone.type("secret2");
		Phone.press(-2);
		Phone.press(-5);
		Phone.type("secret2");
		Phone.press(-6);
		Phone.waitFor("the new password", new Phone.Condition() {
			public boolean holds() {
				// Both the server and the phone's stored settings must hold the new password.
				return "secret2".equals(server.getPassword("alice")) && "secret2".equals(SettingsStore.settingValues[2]);
			}
		});
		Phone.waitForPopup("Password changed");
		Phone.press(-5);
		Phone.signOut();
		assertFalse(server.isOnline("alice", 0));
		Phone.logIn("alice", "secret");
		// The old password now gets the same refusal as a wrong one in e_.
		Phone.waitForPopup(texts.loginErrorText(7));
		Phone.press(-5);
		Phone.signIn("alice", "secret2");
	}

	@Test
	public void e_aWrongPasswordAnUnknownUserAndAnEmptyFieldAreRefused() throws Exception {
		Phone.signOut();
		assertFalse(server.isOnline("alice", 0));
		Phone.logIn("alice", "wrong");
		Phone.waitForPopup(texts.loginErrorText(7));
		Phone.press(-5);
		assertTrue(Game.screen instanceof LoginScreen);
		Phone.logIn("zed", "secret");
		Phone.waitForPopup(texts.loginErrorText(7));
		Phone.press(-5);
		Phone.logIn("", "secret");
		// Refused on the phone itself: the box is up with no wait and no connection is made.
		assertEquals(texts.emptyUserName, Phone.popupText());
		Phone.press(-5);
		assertFalse(AppController.getInstance().connected);
	}

	@Test
	public void f_switchSignsInTheNameOnTheScreenWithThePasswordAskedAndShowsIt() throws Exception {
		LoginScreen login = (LoginScreen) Game.screen;
		Phone.onEventThread(() -> login.nameField.setText("bob"));
		Phone.press(-6);
		Phone.choose(texts.moreText);
		Phone.choose(texts.switchText);
		Phone.press(-5);
		Phone.type("secret");
		Phone.press(-6);
		Phone.waitFor("bob signed in", () -> server.isOnline("bob", 0) && Game.tabsVisible && Game.popups.isEmpty());
		SettingsTest.openMeTab();
		assertEquals(texts.meScreenLabel + ": bob", Game.meData.title);
	}

	@Test
	public void g_theServerGoingAwayShowsTheConnectionLostMessage() throws Exception {
		// Last by name, since no later test can use a stopped server.
		server.stop();
		Phone.waitForPopup(texts.loginErrorText(29));
		assertTrue(Game.screen instanceof LoginScreen);
		assertFalse(Game.tabsVisible);
	}
}
