package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import olaserver.OlaClient;
import olaserver.OlaServer;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/*
 * The direct Yahoo link that the proxy-mode setting chooses: sign-in with its buddy list, a refusal that
 * keeps the Ola session, presence and messages both ways, sign-out.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class YahooTest {
	/**
	 * Shared by all tests, which run in name order and build on each other: b signs in, c uses its
	 * list, d signs out.
	 */
	static OlaServer server;
	static OlaClient bob;
	static Strings texts;

	@BeforeClass
	public static void startPhone() throws Exception {
		server = Phone.server("secret", "alice", "bob");
		// bob is on Yahoo through his Ola link; alice's Yahoo list holds him in "Friends", her Ola list not
		OlaClient alice = new OlaClient(server.getPort(), "alice", "secret");
		// Field 53 = 1 makes the server handle the request on Yahoo (network 1); field 12 = 1
		// signs in visible.
		alice.send(97, 7, "alice", 2, "secret", 12, (byte) 1, 53, (byte) 1);
		alice.send(15, 7, "bob", 21, "Friends", 53, (byte) 1);
		alice.await(15, 7, "bob");
		alice.send(16, 7, "bob");
		alice.await(16, 7, "bob");
		alice.close();
		// bob is online on Yahoo before the phone starts, so alice finds him at sign-in.
		bob = new OlaClient(server.getPort(), "bob", "secret");
		yahooSignIn(bob);
		Phone.start(server.getPort(), server.getYahooPort(), "memory");
		texts = Strings.getInstance();
		// Direct link up to d; e sets 0, z sets 1 again.
		Options.proxyMode = 1;
		Phone.signIn("alice", "secret");
	}

	static void yahooSignIn(OlaClient client) throws Exception {
		client.send(97, 7, "bob", 2, "secret", 12, (byte) 1, 53, (byte) 1);
	}

	// the Me tab's Yahoo! button: the Yahoo sign-in screen
	static void openYahoo() {
		SettingsTest.openMeTab();
		SettingsTest.pressButton("Yahoo!");
	}

	// the Yahoo sign-in screen, its fields, Log in, and OK to the warning
	static void yahooLogIn(String password) throws InterruptedException {
		if (Game.tabsVisible || !(Game.screen instanceof LoginScreen)) {
			openYahoo();
		}
		Phone.logIn("alice", password);
		Phone.waitForPopup(texts.loginWarning);
		Phone.press(-6);
	}

	/**
	 * Null while the list has not arrived, so wait conditions can poll it.
	 */
	static Category group(Category[] list, String name) {
		for (int i = 0; list != null && i < list.length; i++) {
			if (list[i].getName().equals(name)) {
				return list[i];
			}
		}
		return null;
	}

	@Test
	public void a_aBoardGameOverTheYahooSignInGoesBackToItWithItsLogo() throws Exception {
		openYahoo();
		LoginScreen yahoo = (LoginScreen) Game.screen;
		// bob starts a board game: its board comes over the sign-in, whose Back shows the sign-in again
		bob.send(177, 7, "alice", 31, (byte) 1);
		SettingsTest.waitForScreen(GameBoard.class);
		// Back must return the very same sign-in screen, which must still draw.
		Phone.press(-7);
		assertSame(yahoo, Game.screen);
		Phone.onEventThread(() -> yahoo.render(Image.createImage(Game.screenWidth, Game.screenHeight).getGraphics()));
	}

	@Test
	public void a_aWrongYahooPasswordIsRefusedAndOlaStaysSignedIn() throws Exception {
		yahooLogIn("wrong");
		// The server refuses a wrong password with code "7" (S89 field 77).
		Phone.waitForPopup(texts.loginErrorText(7));
		Phone.press(-5);
		// Only the Yahoo sign-in failed; the Ola session stays.
		assertTrue(AppController.getInstance().connected);
		assertTrue(server.isOnline("alice", 0));
		assertFalse(AppController.getInstance().loggedIn);
	}

	@Test
	public void b_theDirectSignInShowsTheYahooBuddyListWithItsGroups() throws Exception {
		yahooLogIn("secret");
		Phone.waitFor("the Yahoo list", new Phone.Condition() {
			public boolean holds() {
				return group(Game.contactLists[1], "Friends") != null && Game.screen == Game.contactScreen;
			}
		});
		assertTrue(AppController.getInstance().loggedIn);
		assertTrue(server.isOnline("alice", 1));
		AccountInfo buddy = (AccountInfo) group(Game.contactLists[1], "Friends").getMembers()[0];
		assertEquals("bob", buddy.getId());
		assertEquals(1, buddy.getProvider());
	}

	@Test
	public void c_presenceAndMessagesComeAndGoOnTheDirectLink() throws Exception {
		final AccountInfo buddy = (AccountInfo) group(Game.contactLists[1], "Friends").getMembers()[0];
		Phone.waitFor("bob online", new Phone.Condition() {
			public boolean holds() {
				return buddy.getStatus() != 0;
			}
		});
		// 69 with field 53 = 1 takes bob off Yahoo only, so his link stays open to sign in again.
		bob.send(69, 53, (byte) 1);
		Phone.waitFor("bob offline", new Phone.Condition() {
			public boolean holds() {
				return buddy.getStatus() == 0;
			}
		});
		yahooSignIn(bob);
		Phone.waitFor("bob back", new Phone.Condition() {
			public boolean holds() {
				return buddy.getStatus() != 0;
			}
		});
		bob.send(14, 7, "alice", 8, "hi from yahoo", 53, (byte) 1);
		Phone.waitFor("bob's chat", new Phone.Condition() {
			public boolean holds() {
				// Chats are keyed by id and provider, so this is the Yahoo chat.
				return Game.chatPanel.findChat("bob", (short) 1) != null;
			}
		});
		ChatWindow chat = Game.chatPanel.findChat("bob", (short) 1);
		ChatTest.waitForLine(chat, "hi from yahoo");
		Phone.onEventThread(() -> Game.getTabStrip().selectTabByName("contacts"));
		ItemList list = Game.contactScreen.getContactList();
		while (list.getSelected() != buddy) {
			Phone.press(-2);
		}
		Phone.press(-5);
		Phone.choose(Game.contactScreen.messageItem);
		assertEquals(buddy.getId(), Game.chatScreen.contact.getId());
		assertEquals(1, Game.chatScreen.contact.getProvider());
		Phone.press(-5);
		Phone.type("hello on yahoo");
		Phone.press(-5);
		assertEquals("hello on yahoo", bob.await(14, 7, "alice"));
	}

	@Test
	public void d_signingOutClosesTheLinkWithoutTheLostMessage() throws Exception {
		Phone.onEventThread(() -> Game.getTabStrip().selectTabByName("contacts"));
		Phone.signOut();
		assertFalse(server.isOnline("alice", 1));
		assertFalse(AppController.getInstance().loggedIn);
		assertNotEquals(texts.loginErrorText(29), Phone.popupText());
	}

	@Test
	public void e_throughOlaTheYahooListHoldsYahooContactsWhomTheSyncAddsToOla() throws Exception {
		Phone.signIn("alice", "secret");
		// Set after the Ola sign-in, so the Yahoo sign-in goes through the Ola link.
		Options.proxyMode = 0;
		openYahoo(); // the remembered Yahoo name signs in by itself
		// Accepting the sync offer (S48) has the server put bob, missing from her Ola list, in its
		// group "Yahoo".
		Phone.waitForPopup(texts.syncPrompt);
		Phone.press(-6);
		Phone.waitFor("bob in the Ola group Yahoo", () -> group(Game.contactLists[0], "Yahoo") != null);
		AccountInfo buddy = (AccountInfo) group(Game.contactLists[1], "Friends").getMembers()[0];
		assertEquals(1, buddy.getProvider());
		Phone.onEventThread(() -> Game.getTabStrip().selectTabByName("contacts"));
		while (Game.contactScreen.getContactList().getSelected() != buddy) {
			Phone.press(-2);
		}
		Phone.press(-5);
		Phone.choose(Game.contactScreen.messageItem);
		Phone.press(-5);
		Phone.type("hello through ola");
		Phone.press(-5);
		OlaClient.Reply message = bob.next(14);
		assertEquals("hello through ola", message.str(8));
		// Field 53 = 1: the message reached bob on Yahoo although it went through Ola.
		assertEquals(1, message.num(53));
	}

	@Test
	public void z_quittingClosesTheDirectYahooLinkToo() throws Exception {
		Options.proxyMode = 1;
		openYahoo();
		// The remembered name's sign-in must finish, with no popup, before Back.
		Phone.waitFor("the direct link", () -> AppController.getInstance().loggedIn && Game.popups.isEmpty());
		// Back from the contacts tab, through the Me tab the sign-in came from, to the tab strip, where it asks
		while (Phone.popupText() == null) {
			Phone.press(-7);
		}
		assertEquals(texts.quitPrompt, Phone.popupText());
		Phone.press(-6);
		Phone.waitFor("alice gone from Yahoo", () -> !server.isOnline("alice", 1));
	}
}

