package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;


import olaserver.OlaClient;
import olaserver.OlaServer;

/*
 * The egg game, the game store, the board game in a chat, VIP, top-up and unlock, sending money, the ME and
 * XT codes and the +5 counter, on a phone signed in as alice against the server stand-in; bob plays on a bare link.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GamesTest {
	/**
	 * Shared state across tests in name order; each test ends with back() or closePopups() so the
	 * next starts from the tabs.
	 */
	static OlaServer server;
	static Strings texts;
	// the URLs the MIDlet asked the phone to open (platformRequest): the SMS

	@BeforeClass
	public static void signIn() throws Exception {
		server = Phone.server("secret", "alice", "bob");
		Phone.start(server.getPort(), server.getYahooPort(), "memory");
		texts = Strings.getInstance();
		Phone.signIn("alice", "secret");
	}

	// the VIP screen (VipAction, the entry the main menu runs), then the entry number i of its menu
	static VipScreen openVip(int entry) {
		Phone.onEventThread(() -> new VipAction().execute());
		VipScreen vip = (VipScreen) Game.screen;
		Phone.press(-6);
		for (int i = 0; i < entry; i++) {
			Phone.press(-2);
		}
		Phone.press(-5);
		return vip;
	}

	// the phone was asked to send this SMS (its log comes a little later)
	static void assertSms(final String url) throws InterruptedException {
		Phone.waitFor(url, new Phone.Condition() {
			public boolean holds() {
				return Phone.requested(url);
			}
		});
	}

	static void waitForPopup(final String start) throws InterruptedException {
		Phone.waitFor("a box saying " + start, new Phone.Condition() {
			public boolean holds() {
				String text = Phone.popupText();
				return text != null && text.startsWith(start);
			}
		});
	}

	// back to the tabs
	static void back() {
		// Popups are closed first; the loop then goes back one screen at a time until the tab
		// strip is current.
		closePopups();
		while (!(Game.current() instanceof TabStrip)) {
			Phone.onEventThread(() -> Game.goBack());
		}
	}

	@Test
	public void a_theEggGameStrikesAnEggReportsItsPrizeAndLeaves() throws Exception {
		// The egg count reaches the phone later, so the test waits until Game.remaining shows it.
		server.setEggs("alice", 3);
		server.addPrize("alice", "P1", "Ola shirt");
		Phone.waitFor("the spins", new Phone.Condition() {
			public boolean holds() {
				return Game.remaining == 3;
			}
		});
		openVip(4);
		final SlotGameScreen slots = (SlotGameScreen) Game.screen;
		assertEquals(3, SlotGameScreen.getSlots(slots).length);
		// a tap on the right edge of the row of eggs is past the last one: it picks none
		Phone.tap((slots.width - 3 * 32) / 2 + 3 * 32, (slots.height - 30) / 2);
		assertEquals(0, SlotGameScreen.getSelectedSlot(slots));
		Phone.press(-4);
		assertEquals(1, SlotGameScreen.getSelectedSlot(slots));
		Phone.press(-5);
		waitForPopup(texts.rewardTitle + " Ola shirt");
		assertEquals(2, Game.remaining);
		// A struck egg with a prize takes the value 2 in its slot.
		assertEquals(2, SlotGameScreen.getSlots(slots)[1]);
		Phone.press(-6);
		waitForPopup("Prize recorded: Ola shirt");
		Phone.onEventThread(() -> Game.closeDialog());
		// an open egg is not struck again
		Phone.press(-5);
		// Fire on an egg that is already open leaves the spin state at 0.
		assertEquals(0, SlotGameScreen.getSpinState(slots));
		// no prize from the server: an empty egg, or now and then the phone's own "10 eggs", which the server refuses
		Phone.press(-3);
		Phone.press(-5);
		Phone.waitFor("the egg to open", new Phone.Condition() {
			public boolean holds() {
				return SlotGameScreen.getSlots(slots)[0] != 0;
			}
		});
		// Only when the egg shows the prize value does the phone offer its own prize, and the
		// server then refuses it.
		if (SlotGameScreen.getSlots(slots)[0] == 2) {
			waitForPopup(texts.rewardTitle + " 10 tr\u1ee9ng Ola");
			Phone.press(-6);
			waitForPopup("No such prize: e");
			Phone.onEventThread(() -> Game.closeDialog());
		}
		// Two strikes of three leave one, whatever the second egg held.
		assertEquals(1, Game.remaining);
		Phone.press(-6);
		Phone.press(-2);
		Phone.press(-2);
		Phone.press(-5);
		assertTrue(Game.current() instanceof VipScreen);
		back();
	}

	@Test
	public void b_aBoardGameInAChatPlacesAndMovesPiecesAndTheOtherPlayerSeesThem() throws Exception {
		OlaClient bob = new OlaClient(server.getPort(), "bob", "secret");
		Phone.onEventThread(() -> GameBoard.of("bob").show());
		GameBoard board = (GameBoard) Game.screen;
		Phone.press(-6);
		assertEquals("[0, 1]", move(bob));
		assertTrue(board.isMyTurn());
		Phone.press(-5);
		assertEquals("[0, 9, 0, 0, 0, 0]", move(bob));
		// 2 marks alice's piece and 1 marks bob's.
		assertEquals(2, board.board[0][0][0]);
		// not my turn: nothing happens
		Phone.press(-4);
		Phone.press(-5);
		assertEquals(0, board.board[0][1][0]);
		play(bob, new byte[] { 0, 9, 0, 1, 0, 1 });
		assertEquals(1, board.board[1][1][0]);
		// the pointer: the first tap moves the cursor, the second places the piece
		int[] cell = board.getSquareCenter(0, 2);
		Phone.tap(cell[0], cell[1]);
		assertEquals(0, board.board[0][2][0]);
		Phone.tap(cell[0], cell[1]);
		// Only the second tap on the same cell sends a move.
		assertEquals("[0, 9, 0, 0, 0, 2]", move(bob));
		play(bob, new byte[] { 0, 9, 0, 2, 0, 2 });
		Phone.press(-2);
		Phone.press(-2);
		Phone.press(-3);
		Phone.press(-3);
		Phone.press(-5);
		assertEquals("[0, 9, 0, 2, 0, 0]", move(bob));
		play(bob, new byte[] { 0, 9, 0, 1, 0, 2 });
		// all three placed: select the piece at (2, 0); (0, 0) is not free, (0, 1) is not a neighbour
		Phone.press(-5);
		assertEquals("[2, 0]", java.util.Arrays.toString(board.selected));
		Phone.press(-1);
		Phone.press(-1);
		Phone.press(-5);
		Phone.press(-4);
		Phone.press(-5);
		assertEquals(0, board.board[0][1][0]);
		assertTrue(board.isMyTurn());
		// (1, 1) is bob's; (1, 0) is a free neighbour
		Phone.press(-2);
		Phone.press(-5);
		assertTrue(board.isMyTurn());
		Phone.press(-3);
		Phone.press(-5);
		assertEquals("[0, 8, 0, 2, 0, 0, 0, 1, 0, 0]", move(bob));
		assertEquals(2, board.board[1][0][0]);
		assertEquals(0, board.board[2][0][0]);
		assertTrue(!board.isMyTurn());
		bob.close();
		back();
	}

	@Test
	public void c_theStoreListsAGameDownloadsAndOpensItAndShowsTheSavedGames() throws Exception {
		server.addGame(7, "Caro", 1, new byte[10000]);
		openVip(5);
		Phone.waitFor("the store", new Phone.Condition() {
			public boolean holds() {
				return Game.screen instanceof GameStoreScreen;
			}
		});
		GameStoreScreen store = (GameStoreScreen) Game.screen;
		Phone.press(-2);
		assertEquals("Caro", store.items.getSelected().getText());
		Phone.press(-6);
		// The download prompt reports the game's size, 10000 bytes here.
		waitForPopup(texts.gameTexts()[4] + " (10000 B)");
		Phone.press(-5);
		Phone.press(-5);
		Phone.press(-2);
		Phone.press(-5);
		waitForPopup("Caro #7 (10000 B)");
		assertEquals(7, CurrentGame.id);
		Phone.press(-5);
		Phone.press(-5);
		Phone.press(-5);
		waitForPopup(texts.gameTexts()[5] + "\nbob: ");
		Phone.press(-5);
		Phone.press(-5);
		assertEquals(texts.deleteLabel, ((MenuItem) store.activeMenu.get(2)).text);
		Phone.press(-2);
		Phone.press(-2);
		Phone.press(-5);
		Phone.waitFor("the store again", () -> Game.screen instanceof GameStoreScreen && Game.screen != store);
		Phone.press(-2);
		assertTrue(!"Caro".equals(((GameStoreScreen) Game.screen).items.getSelected().getText()));
		back();
	}

	@Test
	public void d_vipTopUpAndUnlockSendTheirSmsAndTheAccountStaysUnpaid() throws Exception {
		// The SMS requests below must leave the balance unchanged; this value is checked at the
		// end.
		long before = server.getBalance("alice");
		openVip(0);
		waitForPopup(texts.vipRequestText);
		assertSms("sms:8631?body=BUYVIP alice 1");
		assertNull(Game.vipTarget);
		assertTrue(!(Game.current() instanceof VipScreen));
		Phone.press(-5);
		openVip(1);
		waitForPopup(texts.vipRequestText);
		assertSms("sms:8631?body=BUYVIP alice");
		Phone.press(-5);
		openVip(2);
		waitForPopup(texts.requestSent);
		assertSms("sms:8631?body=NAP alice");
		Phone.press(-5);
		openVip(3);
		waitForPopup("NAP: not paid");
		Phone.press(-5);
		assertEquals(before, server.getBalance("alice"));
		// A notice expiring one day from now (86400000 ms = 24 h) brings up the update prompt.
		server.notice("Licence", System.currentTimeMillis() + 86400000L);
		Phone.waitFor("the update prompt", new Phone.Condition() {
			public boolean holds() {
				return !Game.popups.isEmpty() && ((Popup) Game.popups.lastElement()).kind == 1;
			}
		});
		Phone.press(-7);
		waitForPopup(texts.requestSent);
		assertSms("sms:8731?body=UNLOCK");
		closePopups();
	}

	@Test
	public void e_moneyGoesToTheChatContactAndTooMuchOrNothingIsRefused() throws Exception {
		server.setBalance("alice", 100);
		// The balance of 100 reaches the phone after setBalance, so the test waits for it together
		// with bob's row.
		Phone.waitFor("bob in the contacts and the balance", new Phone.Condition() {
			public boolean holds() {
				return Game.contactScreen.getContactList().find("bob") != null && Game.balance == 100;
			}
		});
		Phone.onEventThread(() -> Game.getTabStrip().selectTabByName("contacts"));
		ItemList list = Game.contactScreen.getContactList();
		while (list.getSelected() != list.find("bob")) {
			Phone.press(-2);
		}
		Phone.press(-5);
		choose(texts.messageLabel);
		Phone.press(-6);
		choose(texts.sendMoneyPrompt);
		String prompt = texts.sendMoneyPrompt + " @bob (100 Ken)";
		assertEquals(prompt, Phone.popupText());
		// no amount: the dialog stays
		Phone.press(-6);
		assertEquals(prompt, Phone.popupText());
		Phone.press(-5);
		Phone.type("500");
		Phone.press(-2);
		Phone.press(-5);
		Phone.type("thanks");
		Phone.press(-6);
		// 500 is more than the balance of 100, so nothing is sent.
		waitForPopup("Not sent: your balance is 100 Ken");
		closePopups();
		Phone.press(-6);
		choose(texts.sendMoneyPrompt);
		Phone.press(-5);
		Phone.type("30");
		Phone.press(-2);
		Phone.press(-5);
		Phone.type("thanks");
		Phone.press(-6);
		waitForPopup("Sent 30 Ken to bob");
		assertEquals(30, server.getBalance("bob"));
		// Sending 30 leaves alice 100 - 30 = 70 and gives bob 0 + 30 = 30, and the phone shows the
		// new balance.
		assertEquals(70, server.getBalance("alice"));
		assertEquals(70, Game.balance);
		back();
	}

	// the entry with this text of the menu on show
	static void choose(String text) {
		BaseScreen screen = Game.current();
		for (int i = 0; i < screen.activeMenu.size(); i++) {
			// Reads the entry at the current index and moves down after each miss; after as many
			// steps as the menu has entries it gives up with an AssertionError.
			if (((MenuItem) screen.activeMenu.get(screen.menuIndex)).text.equals(text)) {
				Phone.press(-5);
				return;
			}
			Phone.press(-2);
		}
		throw new AssertionError("no entry " + text);
	}

	static void closePopups() {
		while (!Game.popups.isEmpty()) {
			Phone.onEventThread(() -> Game.closeDialog());
		}
	}

	@Test
	public void f_theMeAndXtCodesAndTheCounterInItsOwnSlot() throws Exception {
		// Kept to prove that writing the counter to slot 47 leaves slot 5 as it was.
		String yahooPassword = SettingsStore.settingValues[5];
		VipScreen vip = openVip(6);
		assertEquals(texts.passwordPrompt, Phone.popupText());
		// With the field still empty, the soft key leaves the password prompt in place.
		Phone.press(-6);
		assertEquals(texts.passwordPrompt, Phone.popupText());
		Phone.press(-5);
		Phone.type("hello");
		Phone.press(-6);
		assertEquals(texts.requestSent, Phone.popupText());
		assertSms("sms:8031?body=ME hello");
		Phone.press(-5);
		Phone.press(-6);
		for (int i = 0; i < 7; i++) {
			Phone.press(-2);
		}
		Phone.press(-5);
		assertEquals(texts.requestDone, Phone.popupText());
		assertSms("sms:8031?body=XT alice");
		Phone.press(-5);
		// The counter entry adds 5, and the new value is stored as text in slot 47.
		int counter = Game.counter;
		Phone.press(-6);
		Phone.press(-1);
		Phone.press(-5);
		assertEquals(counter + 5, Game.counter);
		assertEquals(String.valueOf(counter + 5), SettingsStore.settingValues[47]);
		assertEquals(yahooPassword, SettingsStore.settingValues[5]);
		assertTrue(Game.current() == vip);
		back();
	}

	// the next board event alice sent bob
	static String move(OlaClient bob) throws IOException {
		OlaClient.Reply event = bob.next(109);
		assertEquals("alice", event.str(7));
		return java.util.Arrays.toString(event.bytes(209));
	}

	// bob's move, and alice's phone showing it
	static void play(OlaClient bob, final byte[] move) throws Exception {
		// The board is fetched before bob's move, so the wait watches the same board that the move
		// hands the turn back to.
		final GameBoard board = GameBoard.of("bob");
		bob.send(109, 7, "alice", 209, move);
		Phone.waitFor("bob's move", new Phone.Condition() {
			public boolean holds() {
				return board.isMyTurn();
			}
		});
	}
}
