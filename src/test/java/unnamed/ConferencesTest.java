package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;


import olaserver.OlaClient;
import olaserver.OlaServer;

/*
 * Conferences, the rooms screen and channels, on a phone signed in as alice against the server stand-in;
 * bob and carol talk on bare Ola links.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ConferencesTest {
	/**
	 * Tests run in name order and build on each other: rooms from b_ and the #news channel of c_
	 * are used later.
	 */
	static OlaServer server;
	static Strings texts;

	@BeforeClass
	public static void signIn() throws Exception {
		server = Phone.server("secret", "alice", "bob", "carol");
		Phone.start(server.getPort(), server.getYahooPort(), "memory");
		texts = Strings.getInstance();
		Phone.signIn("alice", "secret");
	}

	// fire on the field in focus, then the text typed into the phone's text box
	static void type(String text) throws InterruptedException {
		Phone.press(-5);
		Phone.type(text);
	}

	static OlaClient member(String name) throws Exception {
		return new OlaClient(server.getPort(), name, "secret");
	}

	// the lines of a chat, one text
	static String shown(ChatWindow chat) {
		// Lines of an item joined by spaces, items by newlines, space runs collapsed: "hello" and
		// "all" give "hello all", so contains sees across wraps.
		StringBuffer all = new StringBuffer();
		for (int i = 0; i < chat.items4.size(); i++) {
			String[] lines = ((ChatTextItem) chat.items4.get(i)).lines;
			for (int j = 0; j < lines.length; j++) {
				all.append(lines[j]).append(' ');
			}
			all.append('\n');
		}
		return all.toString().replaceAll(" +", " ");
	}

	static void waitForLine(ChatWindow chat, String text) throws InterruptedException {
		// Any line of the chat matches, not only the newest.
		Phone.waitFor("the line " + text, () -> shown(chat).contains(text));
	}

	static void waitForPopup(String start) throws InterruptedException {
		Phone.waitFor("a box saying " + start, () -> Phone.popupText() != null && Phone.popupText().startsWith(start));
	}

	// the soft-key menu of the screen on show, then its row with this text
	static void menu(String text) {
		BaseScreen screen = Game.current();
		Phone.press(-6);
		for (int i = 0; i < screen.activeMenu.size(); i++) {
			if (((MenuItem) screen.activeMenu.get(i)).text.equals(text)) {
				// The row is picked by setting menuIndex, not by stepping to it.
				screen.menuIndex = i;
				Phone.press(-5);
				return;
			}
		}
		// With no match the menu is left open.
		throw new AssertionError("no menu row " + text);
	}

	// the text typed into the field of the dialog on top, then its first button
	static void answer(String text) throws InterruptedException {
		// Empty text presses the button with the field left as it is.
		if (text.length() > 0) {
			type(text);
		}
		Phone.press(-6);
	}

	// the chat on show: text typed into its input and sent
	static void say(String text) throws InterruptedException {
		// The focus may be on the lines; the input is given it first.
		Phone.onEventThread(() -> Game.chatScreen.focusInput());
		type(text);
		Phone.press(-5);
	}

	// the chat list, its row of this chat, and its Close
	static void leave(ChatWindow chat) {
		Phone.onEventThread(() -> Game.getTabStrip().selectTabByName("curtChats"));
		ItemList rows = Game.chatPanel.chatPanel.getItems();
		for (int i = 0; i < rows.entries.length; i++) {
			// Matched by identity; with no match Close acts on the row already selected.
			if (rows.entries[i] == chat.contact) {
				int row = i;
				Phone.onEventThread(() -> rows.setSelectedIndex(row));
			}
		}
		menu(texts.secondaryLabel);
	}

	// the row of the rooms screen with this title, or -1
	static int row(String title) {
		ChatTarget[] rows = Game.roomsScreen.contactList.entries;
		for (int i = 0; i < rows.length; i++) {
			if (rows[i].getName().equals(title)) {
				return i;
			}
		}
		return -1;
	}

	// the rooms list from the contact screen's Join, then the row of this room selected
	static Offer openRooms(String title) throws InterruptedException {
		Phone.onEventThread(() -> ContactScreen.joinItem.action.execute());
		Phone.waitFor("the room " + title,
				() -> Game.roomsScreen != null && Game.screen == Game.roomsScreen && row(title) >= 0 && Game.popups.isEmpty());
		Phone.onEventThread(() -> Game.roomsScreen.contactList.setSelectedIndex(row(title)));
		return (Offer) Game.roomsScreen.contactList.getSelected();
	}

	@Test
	public void a_anInvitationOpensTheConferenceChatWhereEveryonesTalkShows() throws Exception {
		OlaClient bob = member("bob");
		OlaClient carol = member("carol");
		long conference = server.invite("bob", "alice", "come in");
		waitForPopup(texts.conferenceInviteText + " bob");
		// -6 accepts the invitation.
		Phone.press(-6);
		Phone.waitFor("the conference chat", () -> Game.chatScreen != null && Game.screen == Game.chatScreen);
		ChatWindow chat = Editor.getChatView(Game.chatScreen);
		assertEquals(conference, chat.contact.confId);
		assertTrue(shown(chat).contains(texts.conferenceInviteText + " bob"));
		// bob hears of alice's acceptance before the talk starts.
		bob.await(84, 7, "alice");

		bob.send(31, 100, conference, 7, "carol", 8, "and you");
		assertEquals("and you", carol.await(31, 7, "bob"));
		carol.send(84, 100, conference, 7, "bob", 53, (byte) 0);
		// Others joining and leaving show as lines in alice's chat.
		waitForLine(chat, "carol " + texts.joinedText);

		bob.send(87, 100, conference, 8, "hello all", 53, (byte) 0);
		waitForLine(chat, "hello all");
		assertEquals("hello all", carol.await(87, 7, "bob"));
		assertTrue(shown(chat).contains("bob"));

		say("hi there");
		assertEquals("hi there", bob.await(87, 7, "alice"));
		assertEquals("hi there", carol.await(87, 7, "alice"));

		carol.send(86, 100, conference, 53, (byte) 0);
		waitForLine(chat, "carol " + texts.leftText);
		bob.await(86, 7, "carol");

		leave(chat);
		bob.await(86, 7, "alice");
		// Leaving closes the conference chat, and no chat under bob's name is left.
		assertNull(Game.chatPanel.findChat("bob", (short) 0));
		bob.close();
		carol.close();
	}

	@Test
	public void b_theRoomsScreenEntersARoomWithItsPasswordAndShowsItsMembersAndTalk() throws Exception {
		long lobby = server.createRoom("Lobby", "all welcome");
		long club = server.createRoom("Club", "members only", "pw");
		OlaClient bob = member("bob");
		Offer room = openRooms("Club");
		// State 2 for the room with a password, 0 for the open one.
		assertEquals(2, room.state);
		assertEquals(0, Game.roomsScreen.findByKey(lobby).state);

		menu(texts.joinLabel);
		assertEquals(texts.channelPrompt, Phone.popupText());
		Phone.press(-6);
		// Wrong and empty passwords are both refused, and no members are known then.
		answer("wrong");
		waitForPopup("Wrong password for Club");
		Phone.press(-5);
		menu(texts.joinLabel);
		Phone.press(-6);
		answer("");
		waitForPopup("Wrong password for Club");
		Phone.press(-5);
		assertNull(room.getMembers());

		menu(texts.joinLabel);
		Phone.press(-6);
		answer("pw");
		Phone.waitFor("alice in the room", () -> Game.roomsScreen.contactList.find("alice") != null);
		assertSame(room, Game.enteredRoom);

		bob.send(166, 7, "#" + club, 2, "pw");
		bob.await(85, 7, "alice");
		Phone.waitFor("bob in the room", () -> Game.roomsScreen.contactList.find("bob") != null);

		bob.send(163, 100, club, 8, "welcome alice", 53, (byte) 0);
		// A room's chat is kept under its number as text, with provider 11.
		ChatWindow chat = Game.chatPanel.findChat(String.valueOf(club), (short) 11);
		waitForLine(chat, "welcome alice");

		// Join on the room she is in opens its chat.
		menu(texts.joinLabel);
		Phone.waitFor("the room chat", () -> Game.chatScreen != null && Editor.getChatView(Game.chatScreen) == chat);
		say("thanks bob");
		assertEquals("thanks bob", bob.await(87, 7, "alice"));

		OlaClient carol = member("carol");
		carol.send(166, 7, "#" + club, 2, "pw");
		carol.await(85, 7, "alice");
		bob.send(165, 100, club, 53, (byte) 0);
		Phone.waitFor("bob gone from the room", () -> Game.roomsScreen.contactList.find("bob") == null);
		assertTrue(Game.roomsScreen.contactList.find("carol") != null);

		// Leave from the contact screen; carol sees her go.
		Phone.onEventThread(() -> ContactScreen.leaveItem.action.execute());
		carol.await(86, 7, "alice");
		Phone.press(-5);
		leave(chat);
		bob.close();
		carol.close();
		// Back leaves the rooms screen for the screen it was opened from
		BaseScreen from = Game.screen;
		openRooms("Club");
		Phone.press(-7);
		assertSame(from, Game.screen);
	}

	@Test
	public void c_aChannelOpensAsksItsPasswordToJoinAndShowsThePostsOfAll() throws Exception {
		OlaClient bob = member("bob");
		bob.send(166, 7, "#news", 2, "pw");
		bob.send(167, 7, "#news", 8, "first news http://ola.vn/a", 44, (byte) 0, 35, (byte) 0);
		bob.await(103, 67, "bob");
		Offer row = openRooms("#news");
		// A channel with a password shows state 2 as well.
		assertEquals(2, row.state);
		menu(texts.joinLabel);
		Phone.waitFor("the channel", () -> Game.channel != null && Game.screen == Game.channel);
		Channel channel = Game.channel;
		// Opened but not joined: no posts.
		assertEquals(0, channel.items.length);

		menu(texts.joinLabel);
		assertEquals(texts.channelMenuTitle, Phone.popupText());
		Phone.press(-6);
		answer("pw");
		Phone.waitFor("the posts", () -> channel.items.length == 1);

		Phone.onEventThread(() -> channel.clearSelection());
		Phone.onEventThread(() -> channel.items[0].setSelected(true));
		Phone.press(-5);
		// The link of a post becomes the first row of its menu.
		assertEquals("http://ola.vn/a", ((MenuItem) channel.activeMenu.get(0)).text);
		Phone.press(-5);
		waitForPopup(texts.openUrlPrompt);
		Phone.press(-7);

		menu(texts.refreshLabel);
		// dirty clears once the reload has come in.
		Phone.waitFor("the posts again", () -> channel.items.length == 1 && !channel.dirty);

		menu(texts.sendLabel);
		answer("alice writes");
		assertEquals("alice writes", bob.await(103, 67, "alice"));
		Phone.waitFor("her post", () -> channel.items.length == 2 && Game.popups.isEmpty());

		bob.send(167, 7, "#news", 8, "second news", 44, (byte) 0, 35, (byte) 0);
		Phone.waitFor("his post", () -> channel.items.length == 3);

		menu(texts.removeLabel);
		assertEquals(texts.removePrompt, Phone.popupText());
		Phone.press(-6);
		waitForPopup("You left #news");
		Phone.press(-5);
		bob.close();
	}

	@Test
	public void d_aDeclinedInvitationOpensNoChatAndAChannelRefusesEmptyPostsNonMembersAndWrongPasswordsThenCloses()
			throws Exception {
		// Starts on the #news channel c_ left on screen, with its three posts.
		int conferences = Game.conferenceCount;
		server.invite("carol", "alice", null);
		waitForPopup(texts.conferenceInviteText + " carol");
		// Back declines: no box left, no conference added.
		Phone.press(-7);
		assertNull(Phone.popupText());
		assertEquals(conferences, Game.conferenceCount);

		Channel channel = Game.channel;
		assertSame(channel, Game.screen);
		menu(texts.sendLabel);
		answer("");
		// An empty post asks for the text again.
		assertEquals(texts.messagePrompt, Phone.popupText());
		answer("late news");
		waitForPopup("Join #news with its password first");
		// The refusal comes as one box only.
		assertEquals(1, Game.popups.size());
		Phone.press(-5);

		menu(texts.joinLabel);
		Phone.press(-6);
		answer("bad");
		waitForPopup("Wrong password for #news");
		Phone.press(-5);
		assertEquals(3, channel.items.length);

		menu(texts.closeLabel);
		// Close drops the channel.
		assertNull(Game.channel);
		assertTrue(Game.screen != channel);
	}

	@Test
	public void e_aChannelIsJoinedWithNoPasswordAndLeftFromItsMenu() throws Exception {
		OlaClient bob = member("bob");
		bob.send(166, 7, "#chat");
		bob.await(103, 7, "#chat");
		openRooms("#chat");
		menu(texts.joinLabel);
		Phone.waitFor("the channel", () -> Game.channel != null && Game.screen == Game.channel);
		Channel channel = Game.channel;
		menu(texts.joinTitle);
		assertEquals(texts.joinTitle, Phone.popupText());
		Phone.press(-6);
		menu(texts.refreshLabel);
		Phone.waitFor("the posts again", () -> !channel.dirty);
		bob.send(167, 7, "#chat", 8, "hello", 44, (byte) 0, 35, (byte) 0);
		// the join's own page 0 may come after it and show it again
		Phone.waitFor("his post", () -> channel.items.length > 0);
		menu(texts.leaveLabel);
		waitForPopup("You left #chat");
		Phone.press(-5);
		menu(texts.closeLabel);
		bob.close();
	}

	@Test
	public void f_leaveLeavesTheRoomSheIsInNotOneRefusedOrBrowsedAndARoomLeftIsEnteredAgain() throws Exception {
		long hall = server.createRoom("Hall", "open to all");
		OlaClient bob = member("bob");
		bob.send(166, 7, "#" + hall);
		bob.next(85);
		openRooms("Hall");
		menu(texts.joinLabel);
		Phone.press(-6);
		bob.await(84, 7, "alice");
		// a refused room and a channel only looked at: Leave still leaves the hall
		openRooms("Club");
		menu(texts.joinLabel);
		Phone.press(-6);
		answer("wrong");
		waitForPopup("Wrong password for Club");
		Phone.press(-5);
		openRooms("#news");
		menu(texts.joinLabel);
		Phone.waitFor("the channel", () -> Game.channel != null && Game.screen == Game.channel);
		Phone.onEventThread(() -> ContactScreen.leaveItem.action.execute());
		bob.await(86, 7, "alice");
		Phone.press(-5);
		menu(texts.closeLabel);
		// the hall again: Join enters it, and her line reaches bob
		openRooms("Hall");
		menu(texts.joinLabel);
		// A room left is asked for again as on first entry.
		assertEquals(texts.channelPrompt, Phone.popupText());
		Phone.press(-6);
		bob.await(84, 7, "alice");
		Phone.waitFor("alice in the hall", () -> Game.roomsScreen.contactList.find("alice") != null);
		menu(texts.joinLabel);
		Phone.waitFor("the hall's chat", () -> Game.chatScreen != null && Game.screen == Game.chatScreen);
		say("back again");
		assertEquals("back again", bob.await(87, 7, "alice"));
		bob.close();
	}

	@Test
	public void g_theRoomsListOpenedAgainPagesFromItsFirstAndThePreviousAfterTheNextPastTheLastIsTheOneBeforeTheLast()
			throws Exception {
		for (int i = 0; i < 20; i++) {
			server.createRoom("Room" + i, "");
		}
		openRooms("Lobby");
		Phone.press(-5);
		Phone.choose(texts.nextLabel);
		// Lobby off the second page and Room19 on it.
		Phone.waitFor("the second page", () -> row("Lobby") < 0 && row("Room19") >= 0);
		// the list opened again counts from its first page
		Phone.press(-7);
		openRooms("Lobby");
		Phone.press(-5);
		Phone.choose(texts.nextLabel);
		Phone.waitFor("the second page again", () -> row("Lobby") < 0 && row("Room19") >= 0);
		Phone.press(-5);
		Phone.choose(texts.nextLabel);
		// Next on the last page keeps it; Previous then gives the first page, not the one past the
		// last.
		Phone.waitFor("the second page kept", () -> Game.roomsScreen.page == 1 && Game.popups.isEmpty());
		Phone.press(-5);
		Phone.choose(texts.previousLabel);
		Phone.waitFor("the first page", () -> row("Lobby") >= 0);
	}
}
