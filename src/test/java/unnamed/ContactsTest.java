package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;


import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import com.mg.ola.me.main.OlaMEMIDlet;

import olaserver.OlaClient;
import olaserver.OlaServer;

/*
 * The contact screen, the contact groups screen and the buddy list screen of alice, signed in (the second
 * time: the first sign-in, in its own JVM, left the list on the phone) against the server stand-in; bob and carol
 * are on bare Ola links.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ContactsTest {
	/**
	 * Shared by all tests: they run in name order and each one starts from the state the previous
	 * one left, such as dave gone, carol deleted in g, and the 10-digit user still in the list for
	 * i.
	 */
	static OlaServer server;
	static OlaClient bob;
	static Category[] cached;
	static Strings texts;

	@BeforeClass
	public static void signInTwice() throws Exception {
		File home = Files.createTempDirectory("phone").toFile();
		// A fresh home directory for the phone's storage; it is handed to the second JVM too, so
		// both sign-ins read and write the same stored list.
		System.setProperty("user.home", home.getPath());
		// Besides bob and carol, alice's list holds a user whose id is a 10-digit number; e opens
		// a chat with it and i reuses its display name.
		server = Phone.server("secret", "alice", "bob", "carol", "0912345678");
		bob = new OlaClient(server.getPort(), "bob", "secret");
		// bob sets his status before alice ever signs in, so the first list she receives already
		// reads "bob - hello", which signIn waits for.
		bob.send(188, 13, "hello");
		// The first sign-in runs in its own JVM and ends once the list is stored, so this JVM
		// starts with only what was kept on the phone.
		Phone.inNewJvm(home, server.getPort(), server.getYahooPort(), ContactsTest.class, "firstSignIn");
		Phone.start(server.getPort(), server.getYahooPort(), "file");
		texts = Strings.getInstance();
		// No sign-in has happened yet in this JVM, so the user id is set by hand before the stored
		// list is read.
		AppController.getInstance().userId = "alice";
		// Read before signIn below, so this holds what the first JVM stored and not the list this
		// sign-in brings.
		cached = BuddyListStore.getInstance().loadList(null);
		signIn();
	}

	public static void firstSignIn() throws Exception {
		signIn();
		// Ends only after the list has been written, because the JVM that runs this exits
		// afterwards and the outer setup reads the store next.
		Phone.waitFor("the list kept on the phone", () -> BuddyListStore.getInstance().getStoredCount() > 0);
	}

	static void signIn() throws Exception {
		Phone.logIn("alice", "secret");
		Phone.waitFor("the contact list", () -> Game.contactScreen != null && list().find("bob") != null
				&& "bob - hello".equals(contact("bob").displayName));
		// the list comes again (S9) right after the sign-in, to be kept with its version
		Thread.sleep(500);
	}

	static ItemList list() {
		return Game.contactScreen.getContactList();
	}

	static AccountInfo contact(String id) {
		return (AccountInfo) list().find(id);
	}

	// the rows of the screen on show: down until this one is selected
	static void select(ItemList rows, ChatTarget row) {
		// At most 60 steps down; if the row is never reached the assertSame below fails instead of
		// the test looping.
		for (int i = 0; i < 60 && rows.getSelected() != row; i++) {
			Phone.press(-2);
		}
		assertSame(row, rows.getSelected());
	}

	// the menu open on the screen on show: down to this item, then fire
	static void choose(MenuItem item) {
		BaseScreen screen = Game.current();
		int index = screen.activeMenu.indexOf(item);
		assertTrue(item.text + " in the menu", index >= 0);
		// The assert above makes sure the item is in the menu, so this loop depends on steps down
		// reaching its index.
		while (screen.menuIndex != index) {
			Phone.press(-2);
		}
		Phone.press(-5);
	}

	static MenuItem named(String text) {
		BaseScreen screen = Game.current();
		for (int i = 0; i < screen.activeMenu.size(); i++) {
			// Matches by prefix, so labels followed by a name (such as the move item with "
			// Friends") can be looked up by their start; the first match wins.
			if (((MenuItem) screen.activeMenu.get(i)).text.startsWith(text)) {
				return (MenuItem) screen.activeMenu.get(i);
			}
		}
		throw new AssertionError("no item " + text);
	}

	// the contact submenu of the main menu (its "Back" row), then one of its items
	static void contactMenu(MenuItem item) {
		Phone.press(-6);
		// In the main menu the contact screen's back item leads to the contact submenu.
		choose(Game.contactScreen.backItem);
		choose(item);
	}

	// a dialog's text field: fire opens the phone's text box
	static void typeInDialog(String text) throws Exception {
		Phone.press(-5);
		Phone.type(text);
	}

	static void waitForPopup(String start) throws Exception {
		Phone.waitFor("a box saying " + start, () -> Phone.popupText() != null && Phone.popupText().startsWith(start));
	}

	// the message on top (it comes with the server's answer) goes
	static void dismissMessage() throws Exception {
		Phone.waitFor("a message", () -> !Game.popups.isEmpty() && ((Popup) Game.popups.lastElement()).kind == Popup.MESSAGE);
		Phone.press(-5);
	}

	// the server's word (S0) after a wait box: both go
	static void serverAnswer() throws Exception {
		Phone.waitFor("a message", () -> !Game.popups.isEmpty() && ((Popup) Game.popups.lastElement()).kind == Popup.MESSAGE);
		// The message and the wait box behind it are cleared together, which dismissMessage's
		// single fire would not do.
		Phone.onEventThread(() -> Game.clearPending());
	}

	// the presence pushes of alice a bare link gets: the next one that holds
	interface Push {
		boolean holds(OlaClient.Reply reply);
	}

	static void waitForPush(OlaClient link, Push push) throws Exception {
		// Pushes about other users, or ones that fail the check, are dropped, so later calls on
		// the same link see only what comes after.
		while (true) {
			OlaClient.Reply reply = link.next(21);
			if ("alice".equals(reply.str(7)) && push.holds(reply)) {
				return;
			}
		}
	}

	static void backToContacts() {
		// The menu is closed first, so switching tabs lands on the contact screen itself; the
		// assert checks it.
		Phone.onEventThread(() -> Game.closeMenu());
		Phone.onEventThread(() -> Game.tabStrip.selectTabByName("contacts"));
		assertSame(Game.contactScreen, Game.screen);
	}

	@Test
	public void a_signInShowsTheGroupsWithPresenceAndStatusAndGroupsOpenAndClose() throws Exception {
		assertNotNull("the first sign-in left the list on the phone", cached);
		assertEquals("Friends", cached[0].getName());
		assertSame(Game.tabStrip, Game.current());
		Phone.press(-5);
		assertSame(Game.contactScreen, Game.screen);
		Category friends = (Category) list().entries[0];
		assertEquals("Friends", friends.getName());
		Phone.waitFor("bob online", () -> contact("bob").getStatus() == 2);
		assertEquals("bob - hello", contact("bob").displayName);
		// Online bob and offline carol carry different device icons.
		assertEquals(-4, contact("bob").deviceIcon);
		assertEquals(0, contact("carol").getStatus());
		assertEquals(-5, contact("carol").deviceIcon);
		// Fire on the group header closes it and drops its member rows, so the count falls by the
		// size of its member list; a second fire restores it.
		int open = list().entries.length;
		select(list(), friends);
		Phone.press(-5);
		assertEquals(open - friends.getMembers().length, list().entries.length);
		Phone.press(-5);
		assertEquals(open, list().entries.length);
	}

	@Test
	public void b_presenceAndStatusChangesShowAsTheyHappen() throws Exception {
		OlaClient carol = new OlaClient(server.getPort(), "carol", "secret");
		Phone.waitFor("carol online", () -> contact("carol").getStatus() == 2);
		carol.send(188, 13, "at work");
		Phone.waitFor("carol's status", () -> "carol - at work".equals(contact("carol").displayName));
		carol.close();
		Phone.waitFor("carol offline", () -> contact("carol").getStatus() == 0);
	}

	@Test
	public void c_myStatusMessageAndPresenceModeReachMyContacts() throws Exception {
		Phone.press(35);
		assertEquals(texts.updateLabel, Phone.popupText());
		typeInDialog("busy today");
		Phone.press(-6);
		assertEquals("busy today", Game.statusMessage);
		waitForPush(bob, reply -> "busy today".equals(reply.str(13)));
		// the presence mode of the settings: invisible, then online again
		for (int mode = 3; mode >= 0; mode -= 3) {
			Phone.press(-6);
			choose(Game.contactScreen.settingsItem);
			SettingsScreen settings = (SettingsScreen) Game.screen;
			Phone.onEventThread(() -> settings.clearSelection());
			Phone.onEventThread(() -> SettingsScreen.getStatusChoice(settings).setSelected(true));
			for (int i = 0; i < 3; i++) {
				// Three steps down reach mode 3 from the start of the first pass; three steps up
				// come back to 0; the assert below checks the result.
				Phone.press(mode == 3 ? -2 : -1);
			}
			Phone.press(-5);
			assertEquals(mode, Options.statusMode);
			Phone.press(-7);
			assertSame(Game.contactScreen, Game.screen);
			// bob sees 0 while alice is invisible and 2 once she is online again.
			final int shown = mode == 3 ? 0 : 2;
			waitForPush(bob, reply -> reply.num(12) == shown);
		}
	}

	@Test
	public void d_addRenameMoveRemoveBlockAndMuteReachTheServerAndShowInTheList() throws Exception {
		server.addUser("dave", "secret");
		contactMenu(Game.contactScreen.extraItem);
		assertEquals(texts.addContactLabel, Phone.popupText());
		assertEquals("Friends", Game.secondaryInput.getText());
		typeInDialog("dave");
		Phone.press(-2);
		typeInDialog("Work");
		Phone.press(-6);
		Phone.waitFor("dave in Work", () -> contact("dave") != null);
		dismissMessage();
		assertEquals("Work", server.getGroup("alice", "dave"));
		// The group header sits directly above its first member, so dave's index minus one is his
		// group.
		Category work = (Category) list().entries[list().indexOf("dave") - 1];
		assertEquals("Work", work.getName());

		select(list(), contact("dave"));
		contactMenu(Game.contactScreen.playMenuItem);
		typeInDialog("David");
		Phone.press(-6);
		assertEquals("David", contact("dave").displayName);
		Phone.waitFor("the new name on the server", () -> "David".equals(server.getAlias("alice", "dave")));

		contactMenu(Game.contactScreen.optionsItem);
		choose(named(texts.switchLabel + " Friends"));
		assertTrue(Phone.popupText().startsWith(texts.moveToGroupLabel + " dave"));
		Phone.press(-6);
		Phone.waitFor("dave in Friends", () -> "Friends".equals(server.getGroup("alice", "dave")));
		// Once dave has moved out, Work is empty and disappears, leaving Friends as the last
		// group.
		Phone.waitFor("the empty group gone", () -> list().groups[list().groups.length - 1].getName().equals("Friends"));

		select(list(), contact("dave"));
		Phone.press(-6);
		choose(Game.contactScreen.deleteItem);
		// Removal asks twice: a confirmation naming the alias, then the password.
		assertEquals(texts.removeTitle + " @David", Phone.popupText());
		Phone.press(-6);
		assertEquals(texts.promptLabel, Phone.popupText());
		typeInDialog("secret");
		Phone.press(-6);
		Phone.waitFor("dave removed", () -> contact("dave") == null);
		assertNull(server.getGroup("alice", "dave"));
		Phone.onEventThread(() -> Game.closeMenu());

		select(list(), contact("carol"));
		contactMenu(Game.contactScreen.optionsItem);
		choose(named(texts.blockOrUnblockLabel()));
		waitForPopup("carol blocked");
		dismissMessage();
		// Flag 1 is set by block and flag 2 by mute; the second block choice clears flag 1 again,
		// so later tests find carol unblocked.
		assertTrue(server.hasFlag("alice", "carol", 1));
		contactMenu(Game.contactScreen.optionsItem);
		choose(named(texts.muteLabel()));
		waitForPopup("carol muted");
		dismissMessage();
		assertTrue(server.hasFlag("alice", "carol", 2));
		contactMenu(Game.contactScreen.optionsItem);
		choose(named(texts.blockOrUnblockLabel()));
		waitForPopup("carol unblocked");
		dismissMessage();
		assertFalse(server.hasFlag("alice", "carol", 1));
	}

	@Test
	public void e_chatWithTheSelectedContactOrATypedNumber() throws Exception {
		select(list(), contact("bob"));
		Phone.press(-5);
		choose(Game.contactScreen.messageItem);
		assertSame(Game.chatScreen, Game.screen);
		assertEquals("bob", Game.chatScreen.contact.getId());
		backToContacts();
		Phone.press(-6);
		choose(Game.contactScreen.moreItem);
		choose(named(texts.newLabel));
		// Typing a listed number opens the chat with that existing contact rather than a new one.
		Phone.type("0912345678");
		assertSame(Game.chatScreen, Game.screen);
		assertSame(contact("0912345678"), Game.chatScreen.contact);
		backToContacts();
		// a number not in the list: the message reaches its user all the same
		server.addUser("0987654321", "secret");
		OlaClient stranger = new OlaClient(server.getPort(), "0987654321", "secret");
		Phone.press(-6);
		choose(Game.contactScreen.moreItem);
		choose(named(texts.newLabel));
		Phone.type("0987654321");
		Phone.press(-5);
		Phone.type("hi there");
		Phone.press(-5);
		// Blocks until the stranger's link receives alice's message, which proves it reached a
		// user who is not in her list.
		assertEquals("hi there", stranger.await(14, 7, "alice"));
		stranger.close();
		backToContacts();
	}

	@Test
	public void f_optionsHistoryAccountBannedMarksAndTheMainMenu() throws Exception {
		Phone.press(-6);
		for (MenuItem item : new MenuItem[] { Game.contactScreen.settingsItem, Game.contactScreen.backItem,
				Game.contactScreen.deleteItem, Game.contactScreen.resetItem, Game.contactScreen.moreItem }) {
			assertTrue(Game.contactScreen.activeMenu.contains(item));
		}
		choose(Game.contactScreen.resetItem);
		// The reset item brings back the full menu as the active one.
		assertSame(Game.contactScreen.menuItems, Game.contactScreen.activeMenu);
		choose(Game.contactScreen.backItem);
		for (MenuItem item : new MenuItem[] { Game.contactScreen.logoutItem, Game.contactScreen.extraItem,
				Game.contactScreen.viewItem, Game.contactScreen.playMenuItem, Game.contactScreen.optionsItem,
				Game.contactScreen.accountItem }) {
			assertTrue(Game.contactScreen.activeMenu.contains(item));
		}
		choose(Game.contactScreen.viewItem);
		dismissMessage();
		assertTrue(Game.popups.isEmpty());

		select(list(), contact("bob"));
		Phone.press(-5);
		choose(Game.contactScreen.historyItem);
		Phone.waitFor("bob's chat log", () -> Game.screen instanceof Channel && "bob".equals(((Channel) Game.screen).name));
		backToContacts();

		select(list(), contact("bob"));
		contactMenu(Game.contactScreen.accountItem);
		assertEquals(texts.accountPrompt, Phone.popupText());
		Phone.press(-6);
		Phone.waitFor("bob's profile", () -> Game.screen instanceof ProfileForm);
		backToContacts();

		bob.send(161, 7, "alice");
		// The banned mark changes both the status icon and the display name prefix.
		Phone.waitFor("bob's banned mark", () -> contact("bob").banned && contact("bob").statusIcon == -22);
		assertTrue(contact("bob").displayName.startsWith("(" + texts.sideLabel));
		bob.send(161, 7, "alice");
	}

	@Test
	public void g_theContactGroupsScreenOpensStartsBlocksDeletesForwardsAndRefreshes() throws Exception {
		// carol connects here so that the forward below has a link that can receive it.
		OlaClient carol = new OlaClient(server.getPort(), "carol", "secret");
		select(list(), contact("bob"));
		Phone.press(-5);
		choose(Game.contactScreen.reloadItem);
		Phone.waitFor("the contact groups", () -> Game.screen instanceof ContactGroupScreen);
		ContactGroupScreen groups = Game.contactGroups;
		Category friends = groups.items.getGroups()[0];
		assertEquals("Friends", friends.getName());
		assertFalse(friends.expanded);
		select(groups.items, friends);
		Phone.press(-5);
		assertTrue(friends.expanded);
		MarkupTag bobItem = item(groups, "bob");
		// The detail line of bob's item reads "0 Ken".
		assertEquals("0 Ken", bobItem.detail);

		// open: the chat with bob
		select(groups.items, bobItem);
		Phone.press(-5);
		choose(named(texts.messageLabel));
		Phone.waitFor("the chat with bob", () -> Game.screen == Game.chatScreen && "bob".equals(Game.chatScreen.contact.getId()));
		Phone.onEventThread(() -> Game.selectScreen(groups, false));

		// forward bob to carol, one of my contacts
		select(groups.items, bobItem);
		Phone.press(-5);
		choose(named(texts.searchLabel));
		typeInDialog("carol");
		Phone.press(-6);
		// What carol receives starts with the forwarded contact's name.
		assertTrue(carol.next(14).str(8).startsWith("Contact: bob"));
		serverAnswer();

		// set active (block), then delete, the item of carol
		MarkupTag carolItem = item(groups, "carol");
		select(groups.items, carolItem);
		Phone.press(-5);
		choose(named(texts.blockLabel));
		// A blocked item shows status -8, and the server holds flag 1 for it.
		Phone.waitFor("carol's item active", () -> carolItem.getStatus() == -8);
		assertTrue(server.hasFlag("alice", "carol", 1));
		serverAnswer();
		Phone.press(-5);
		choose(named(texts.unblockLabel));
		// The delete prompt quotes the item text in its "name(kind)" form.
		assertTrue(Phone.popupText().startsWith(texts.deletePrompt + "(carol(0))"));
		Phone.press(-6);
		Phone.waitFor("carol deleted", () -> server.getGroup("alice", "carol") == null && contact("carol") == null);

		// a new item arrives: erin added in a new group
		server.addUser("erin", "secret");
		Phone.press(-6);
		choose(named(texts.createLabel));
		typeInDialog("erin");
		Phone.press(-2);
		typeInDialog("Team");
		Phone.press(-6);
		Phone.waitFor("the Team group", () -> groups.items.getGroups()[groups.items.getGroups().length - 1].getName().equals("Team"));
		// Clears the server's answer to the add before the refresh.
		Phone.onEventThread(() -> Game.clearPending());

		// refresh: the screen comes again from the server
		Phone.press(-6);
		choose(named(texts.refreshLabel));
		// A refresh builds a new screen object, so the check is for a different instance that is
		// now on show.
		Phone.waitFor("the new screen", () -> Game.contactGroups != groups && Game.screen == Game.contactGroups);
		assertEquals("Team", Game.contactGroups.items.getGroups()[Game.contactGroups.items.getGroups().length - 1].getName());
		carol.close();
	}

	// the item of a user on the contact groups screen: "name(kind)"
	static MarkupTag item(ContactGroupScreen screen, String name) {
		for (int i = 0; i < screen.items.entries.length; i++) {
			if (screen.items.entries[i].getText().startsWith(name + "(")) {
				return (MarkupTag) screen.items.entries[i];
			}
		}
		throw new AssertionError("no item " + name);
	}

	@Test
	public void h_theBuddyListScreenShowsCategoriesOfUsersAndTheMenuOfTheSelectedOne() throws Exception {
		Phone.onEventThread(() -> Game.selectScreen(Game.contactGroups, false));
		Phone.press(-6);
		choose(ContactScreen.contactsItem);
		assertTrue(Game.screen instanceof BuddyListScreen);
		BuddyListScreen buddies = (BuddyListScreen) Game.screen;
		assertEquals("Friends", ((Category) buddies.items.entries[0]).getName());
		ChatTarget first = buddies.items.entries[1];
		select(buddies.items, first);
		Phone.press(-5);
		assertEquals(first.getName(), ProfileState.name);
		choose(named(texts.footerLabel));
		// The footer item jumps to the last row and the header item to the first.
		assertEquals(buddies.items.entries.length - 1, buddies.items.getSelectedIndex());
		Phone.press(-5);
		choose(named(texts.headerLabel));
		assertEquals(0, buddies.items.getSelectedIndex());
		// Menu, then OK: the options of the selected user
		select(buddies.items, first);
		Phone.press(-5);
		choose(named(texts.menuLabel));
		assertEquals(texts.contactOptionsTitle, Phone.popupText());
		Phone.press(-6);
		choose(named(texts.muteLabel()));
		Phone.waitFor("the user muted", () -> (first.getKey() + " muted").equals(Phone.popupText()));
		Phone.onEventThread(() -> Game.closeDialog());
		// the right soft key (Confirm) hands the selected user on and goes back
		select(buddies.items, first);
		Phone.press(-7);
		// The confirm key publishes the selected user's key as the screen's selected contact
		// before going back.
		assertEquals(first.getKey(), ContactGroupScreen.selectedContact);
		assertSame(Game.contactGroups, Game.screen);
		backToContacts();
	}

	@Test
	public void i_rulesOfTheDialogs() throws Exception {
		// a contact already in the list is not added again; a name in use is refused; a group is not renamed
		contactMenu(Game.contactScreen.extraItem);
		typeInDialog("bob");
		Phone.press(-6);
		assertEquals(texts.contactExistsText, Phone.popupText());
		Phone.onEventThread(() -> Game.clearPending());
		select(list(), contact("bob"));
		contactMenu(Game.contactScreen.playMenuItem);
		typeInDialog(contact("0912345678").getDisplayName());
		Phone.press(-6);
		assertEquals(texts.nameExistsText, Phone.popupText());
		Phone.onEventThread(() -> Game.clearPending());
		select(list(), list().groups[0]);
		contactMenu(Game.contactScreen.playMenuItem);
		assertEquals(texts.noContactSelected, Phone.popupText());
		Phone.onEventThread(() -> Game.clearPending());
		// a typed number needs 10 digits
		Phone.press(-6);
		choose(Game.contactScreen.moreItem);
		choose(named(texts.newLabel));
		Phone.type("12345");
		// Five digits are refused; a number must have 10.
		assertEquals(texts.invalidNumberText, Phone.popupText());
		Phone.onEventThread(() -> Game.clearPending());
		Phone.onEventThread(() -> Game.closeMenu());
	}

	@Test
	public void z_backShowsTheCommonCommandsThenTheTabStripWhereItAsksBeforeLeavingTheProgram() throws Exception {
		// Resets to the tab strip alone, so the number of Backs below is fixed.
		Phone.onEventThread(() -> Game.resetAll()); // the tab strip, with nothing behind it
		backToContacts();
		// Back: the common commands in the menu's place, whose Config opens the config screen
		Phone.press(-7);
		assertSame(Game.contactScreen, Game.current());
		Phone.press(-6);
		Phone.choose(texts.configLabel);
		assertTrue(Game.screen instanceof ConfigScreen);
		Phone.press(-7);
		// the contacts tab is opened again with its full menu; Back, Back: the tab strip
		Phone.press(-6);
		assertTrue(Game.contactScreen.activeMenu.contains(Game.contactScreen.settingsItem));
		// Three Backs from the opened menu return to the tab strip.
		Phone.press(-7);
		Phone.press(-7);
		Phone.press(-7);
		assertSame(Game.tabStrip, Game.current());
		Phone.press(-5);
		Phone.press(-6);
		assertTrue(Game.contactScreen.activeMenu.contains(Game.contactScreen.settingsItem));
		Phone.press(-7);
		Phone.press(-7);
		Phone.press(-7);
		Phone.press(-7);
		assertEquals(texts.quitPrompt, Phone.popupText());
		Phone.press(-6);
		// This ends the MIDlet, so no test may sort after this one.
		Phone.waitFor("the MIDlet to end", () -> !(MIDletBridge.getCurrentMIDlet() instanceof OlaMEMIDlet));
	}
}
