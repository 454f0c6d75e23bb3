package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.mg.ola.me.main.OlaMEMIDlet;

import olaserver.OlaClient;
import olaserver.OlaServer;

/*
 * Chats on a phone signed in as alice against the server stand-in; bob (and carol) write from bare links.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ChatTest {
	/**
	 * Tests run in name order and share one phone and one session; each starts from what the one
	 * before left, so renaming a test can break those after it.
	 */
	static File home;
	static OlaServer server;
	static OlaClient bob;
	static Strings texts;

	@BeforeClass
	public static void signIn() throws Exception {
		home = Files.createTempDirectory("chatphone").toFile();
		// Set before the phone starts, so what it writes under the home folder lands in this fresh
		// one, which z_ hands to a new JVM.
		System.setProperty("user.home", home.getPath());
		server = Phone.server("secret", "alice", "bob", "carol");
		server.setOptions("wap::http://ola.vn/news News^wap::http://ola.vn/games Games", "Ola");
		bob = new OlaClient(server.getPort(), "bob", "secret");
		Phone.start(server.getPort(), server.getYahooPort(), "file");
		texts = Strings.getInstance();
		signInAs("alice");
		// The contact shows up asynchronously, hence the wait.
		AppController.getInstance().addContact("bob", "Friends", (short) 0);
		Phone.waitFor("bob in the contacts", new Phone.Condition() {
			public boolean holds() {
				return Game.contactScreen.getContactList().find("bob") != null;
			}
		});
	}

	static void signInAs(String name) throws Exception {
		Phone.signIn(name, "secret");
	}

	static void signOut() throws Exception {
		Phone.onEventThread(() -> new LogoutAction(Game.contactScreen).execute());
		// Waits for the link to be down too, not only for the login screen.
		Phone.waitFor("the login screen", () -> Game.screen instanceof LoginScreen && !AppController.getInstance().connected);
	}



	static void menu(String text) {
		Phone.press(-6);
		Phone.choose(text);
	}

	static ChatTextItem line(ChatWindow chat, int fromEnd) {
		// fromEnd 0 is the newest line; a chat with fewer than fromEnd + 1 lines throws.
		return (ChatTextItem) chat.items4.elementAt(chat.items4.size() - 1 - fromEnd);
	}

	static String text(ChatTextItem line) {
		// Wrapped lines are joined with nothing between, then trimmed at both ends.
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < line.lines.length; i++) {
			text.append(line.lines[i]);
		}
		return text.toString().trim();
	}

	static void waitForLine(final ChatWindow chat, final String text) throws InterruptedException {
		Phone.waitFor("the line " + text, new Phone.Condition() {
			public boolean holds() {
				// Only the newest line counts: a match further up does not hold, nor one pushed up
				// by a later line.
				return text(line(chat, 0)).equals(text);
			}
		});
	}

	// fire on the input opens the text box; fire again sends what was typed
	static void send(String text) throws InterruptedException {
		Phone.press(-5);
		Phone.type(text);
		Phone.press(-5);
	}

	@Test
	public void a_aChatWithAContactSendsReceivesAndMarksWhatIsUnread() throws Exception {
		Editor editor = Phone.openChat("bob");
		ChatWindow chat = Editor.getChatView(editor);
		assertEquals(texts.chatWithLabel + " bob", text(line(chat, 0)));
		assertTrue(editor.input.isSelected());
		send("hello bob");
		// bob's copy comes with tag 7 naming alice, and its text must be what was typed.
		assertEquals("hello bob", bob.await(14, 7, "alice"));
		assertEquals("hello bob", text(line(chat, 0)));
		// Kind 0 is her own line, 1 a line received.
		assertEquals(0, line(chat, 0).kind);
		assertEquals("", editor.input.getText());
		bob.chat("alice", "hi alice");
		waitForLine(chat, "hi alice");
		assertEquals(1, line(chat, 0).kind);
		// Stays 0 while the open chat shows the message.
		assertEquals(0, Game.pendingFlag);
		// back to the chat list: a new message marks the chat
		Phone.press(-7);
		assertSame(Game.chatPanel, Game.screen);
		final AccountInfo contact = chat.contact;
		bob.chat("alice", "are you there?");
		Phone.waitFor("the unread mark", new Phone.Condition() {
			public boolean holds() {
				// Status -1 is the unread mark of the chat.
				return contact.getStatus() == -1;
			}
		});
		assertEquals(1, Game.pendingFlag);
		assertTrue(Game.chatPanel.chatPanel.hasUnread());
		// fire on its row shows it and the mark goes
		while (Game.chatPanel.chatPanel.getItems().getSelected() != contact) {
			Phone.press(-2);
		}
		Phone.press(-5);
		assertSame(editor, Game.screen);
		assertEquals("are you there?", text(line(chat, 0)));
		assertFalse(contact.getStatus() == -1);
		assertEquals(0, Game.pendingFlag);
	}

	@Test
	public void b_messagesSentWhileAwayArriveAtTheNextSignIn() throws Exception {
		Phone.onEventThread(() -> new LogoutAction(Game.contactScreen).execute());
		// Waits until the server has her offline too, so what bob and carol send next is held for
		// her instead of delivered.
		Phone.waitFor("the login screen", new Phone.Condition() {
			public boolean holds() {
				return Game.screen instanceof LoginScreen && !AppController.getInstance().connected
						&& !server.isOnline("alice", 0);
			}
		});
		OlaClient carol = new OlaClient(server.getPort(), "carol", "secret");
		bob.chat("alice", "while you were away");
		carol.chat("alice", "carol here");
		// carol leaves before alice returns: her message can only come from what the server held.
		carol.close();
		signInAs("alice");
		Phone.waitFor("the offline messages", new Phone.Condition() {
			public boolean holds() {
				return Game.chatPanel.findChat("carol", (short) 0) != null && Game.chatPanel.findChat("bob", (short) 0) != null;
			}
		});
		ChatWindow fromBob = Game.chatPanel.findChat("bob", (short) 0);
		waitForLine(fromBob, "while you were away");
		// Messages held while away arrive unread.
		assertEquals(-1, fromBob.contact.getStatus());
		// carol is no contact: a chat of her own all the same, unread
		ChatWindow fromCarol = Game.chatPanel.findChat("carol", (short) 0);
		waitForLine(fromCarol, "carol here");
		assertEquals(-1, fromCarol.contact.getStatus());
		// Still 1 with two unread chats: a flag, not a count.
		assertEquals(1, Game.pendingFlag);
	}

	@Test
	public void c_theBuzzGoesBothWays() throws Exception {
		Editor editor = Phone.openChat("bob");
		final ChatWindow chat = Editor.getChatView(editor);
		menu("Ola!!!");
		assertEquals("Ola!!!", bob.await(14, 7, "alice"));
		assertEquals("Ola!!!", text(line(chat, 0)));
		// bob's "ola" shows as the buzz text Ola!!!, as a received line.
		bob.chat("alice", "ola");
		Phone.waitFor("bob's buzz", new Phone.Condition() {
			public boolean holds() {
				return line(chat, 0).kind == 1 && text(line(chat, 0)).equals("Ola!!!");
			}
		});
	}

	@Test
	public void d_smileysComeFromThePickerAndShowAsIcons() throws Exception {
		Editor editor = Game.chatScreen;
		ChatWindow chat = Editor.getChatView(editor);
		menu(texts.smileyLabel);
		SmileyPanel picker = editor.popup;
		assertTrue(picker.visible);
		assertEquals(4, editor.focusMode);
		// Right then down lands on index 5; smileyTexts[5] is "B-)", the text bob receives.
		Phone.press(-4);
		Phone.press(-2);
		assertEquals(5, picker.selectedIndex);
		Phone.press(-5);
		assertFalse(picker.visible);
		assertEquals(0, editor.focusMode);
		assertTrue(editor.input.isSelected());
		assertEquals(SmileyTable.smileyTexts[5], editor.input.getText());
		send(editor.input.getText() + " cool :D");
		// bob gets the typed codes; the chat shows each smiley as |nnn, "B-)" as |005 and ":D" as
		// |009.
		assertEquals("B-) cool :D", bob.await(14, 7, "alice"));
		assertTrue(text(line(chat, 0)).startsWith("|005 cool"));
		assertTrue(text(line(chat, 0)).endsWith("|009"));
		bob.chat("alice", "nice :-)");
		// ":-)" becomes |000.
		waitForLine(chat, "nice |000");
		// a code beyond the smileys stays text
		bob.chat("alice", "code |050");
		waitForLine(chat, "code |050");
	}

	@Test
	public void e_aMessageMenuOpensItsLinksCopiesAndPastes() throws Exception {
		Editor editor = Game.chatScreen;
		ChatWindow chat = Editor.getChatView(editor);
		bob.chat("alice", "see www.ola.vn now");
		waitForLine(chat, "see www.ola.vn now");
		// Up moves the focus from the input onto the chat lines.
		Phone.press(-1);
		assertTrue(chat.isSelected());
		Phone.press(-5);
		Phone.choose(texts.copyLabel);
		assertEquals("see www.ola.vn now", Game.clipboard);
		Phone.press(-5);
		Phone.choose(texts.insert);
		assertTrue(editor.input.isSelected());
		assertEquals("see www.ola.vn now", editor.input.getText());
		Phone.onEventThread(() -> editor.input.clear());
		Phone.press(-1);
		Phone.press(-5);
		Phone.choose("www.ola.vn");
		Phone.waitFor("the question before the browser", new Phone.Condition() {
			public boolean holds() {
				return Phone.popupText() != null;
			}
		});
		// -6 accepts the question.
		Phone.press(-6);
		Phone.waitFor("the page asked of the phone", new Phone.Condition() {
			public boolean holds() {
				return Phone.requested("http://www.ola.vn");
			}
		});
		// Drops what is pending, so the next steps and tests start without it.
		Phone.onEventThread(() -> Game.clearPending());
	}

	@Test
	public void f_blockMuteAndTheChatLogOfTheChatPartner() throws Exception {
		Phone.onEventThread(() -> Game.getTabStrip().selectTabByName("curtChats"));
		ChatView list = Game.chatPanel.chatPanel;
		AccountInfo contact = Game.chatPanel.findChat("bob", (short) 0).contact;
		while (list.getItems().getSelected() != contact) {
			Phone.press(-2);
		}
		// Mute and block are each chosen twice, so bob ends as he started; each box is closed
		// before the next menu.
		menu(texts.contactOptionsTitle);
		Phone.choose(texts.muteLabel());
		waitForPopup("bob muted");
		Phone.onEventThread(() -> Game.closeDialog());
		menu(texts.contactOptionsTitle);
		Phone.choose(texts.blockOrUnblockLabel());
		waitForPopup("bob blocked");
		Phone.onEventThread(() -> Game.closeDialog());
		menu(texts.contactOptionsTitle);
		Phone.choose(texts.blockOrUnblockLabel());
		waitForPopup("bob unblocked");
		Phone.onEventThread(() -> Game.closeDialog());
		menu(texts.contactOptionsTitle);
		Phone.choose(texts.muteLabel());
		waitForPopup("bob unmuted");
		Phone.onEventThread(() -> Game.closeDialog());
		menu(texts.contactOptionsTitle);
		Phone.choose(texts.historyLabel);
		Phone.waitFor("the chat log", new Phone.Condition() {
			public boolean holds() {
				return Game.screen instanceof Channel && Game.screen.items.length > 0;
			}
		});
		Channel log = (Channel) Game.screen;
		assertEquals("bob", log.name);
		// the posts of both, oldest first
		assertTrue(log.items[0] instanceof MeMessageWidget);
		Phone.press(-7);
		assertSame(Game.chatPanel, Game.screen);
	}

	static void waitForPopup(final String text) throws InterruptedException {
		Phone.waitFor("a box saying " + text, new Phone.Condition() {
			public boolean holds() {
				return text.equals(Phone.popupText());
			}
		});
	}

	static void selectChat(AccountInfo contact) {
		ChatView list = Game.chatPanel.chatPanel;
		// At most 20 presses, then the assert fails instead of pressing on.
		for (int i = 0; list.getItems().getSelected() != contact && i < 20; i++) {
			Phone.press(-2);
		}
		assertSame(contact, list.getItems().getSelected());
	}

	@Test
	public void g_theChatListSwitchesClosesOffersTheServerOptionsAndKeepsRecentChats() throws Exception {
		Phone.onEventThread(() -> Game.getTabStrip().selectTabByName("curtChats"));
		ChatWindow carol = Game.chatPanel.findChat("carol", (short) 0);
		ChatWindow withBob = Game.chatPanel.findChat("bob", (short) 0);
		// switch: fire on carol's row, then Open on bob's
		selectChat(carol.contact);
		Phone.press(-5);
		assertSame(carol, Editor.getChatView(Game.chatScreen));
		Phone.press(-7);
		selectChat(withBob.contact);
		// primaryLabel opens the selected chat; secondaryLabel closes it.
		menu(texts.primaryLabel);
		assertSame(withBob, Editor.getChatView(Game.chatScreen));
		Phone.press(-7);
		// close carol's chat
		selectChat(carol.contact);
		menu(texts.secondaryLabel);
		assertNull(Game.chatPanel.findChat("carol", (short) 0));
		// Gone from the list rows too, not only from the open chats.
		assertEquals(-1, Game.chatPanel.chatPanel.getItems().indexOf("carol"));
		// the server's options: a sub-menu, then the page of the one chosen
		menu("Ola");
		Phone.choose("Games");
		Phone.waitFor("the page asked of the phone", new Phone.Condition() {
			public boolean holds() {
				return Phone.requested("http://ola.vn/games");
			}
		});
		Phone.onEventThread(() -> Game.clearPending());
		// the buttons are back
		Phone.press(-6);
		assertEquals(texts.contactOptionsTitle, ((MenuItem) Game.chatPanel.activeMenu.get(1)).text);
		Phone.press(-7);
		// the recent chats go to the phone with the settings
		bob.chat("alice", "one more");
		bob.chat("alice", "and the last");
		waitForLine(withBob, "and the last");
		assertTrue(withBob.items4.size() >= 10);
		// -6 confirms the dialog.
		Phone.onEventThread(() -> new ShowDialogAction(Game.contactScreen).execute());
		Phone.press(-6);
		Phone.onEventThread(() -> Game.clearPending());
		// and come back with the chat when it opens again
		Phone.onEventThread(() -> Game.chatPanel.closeChat(withBob.contact));
		Editor editor = Phone.openChat("bob");
		ChatWindow again = Editor.getChatView(editor);
		// The rebuilt chat ends with the history-end line; the saved message above it keeps its
		// received kind.
		assertEquals(texts.historyEndText, text(line(again, 0)));
		assertEquals("and the last", text(line(again, 1)));
		assertEquals(1, line(again, 1).kind);
	}

	@Test
	public void h_aYahooChatAsksForItsHistoryOrStopsWaitingIsClearedAndRestyled() throws Exception {
		// alice's second account under provider 1, the one the chat below is looked up by.
		AppController.getInstance().loginSubAccount("alice", "secret", (short) 1);
		// bob signs in again on the same link with 53 now 1, and his message below carries 1 too;
		// alice gets it as a provider 1 chat.
		bob.send(97, 7, "bob", 2, "secret", 12, (byte) 1, 53, (byte) 1);
		bob.await(97, -1, null);
		Thread.sleep(300);
		bob.send(14, 7, "alice", 8, "hi on yahoo", 53, (byte) 1);
		Phone.waitFor("the Yahoo chat", new Phone.Condition() {
			public boolean holds() {
				return Game.chatPanel.findChat("bob", (short) 1) != null;
			}
		});
		final ChatWindow chat = Game.chatPanel.findChat("bob", (short) 1);
		Phone.onEventThread(() -> Game.getTabStrip().selectTabByName("curtChats"));
		selectChat(chat.contact);
		Phone.press(-5);
		Editor editor = Game.chatScreen;
		assertSame(chat, Editor.getChatView(editor));
		waitForLine(chat, "hi on yahoo");
		// The history of this chat reaches back to the Ola chat with bob, "hello bob" from a_
		// included.
		menu(texts.historyLabel);
		waitForLine(chat, texts.historyEndText);
		boolean found = false;
		for (int i = 0; i < chat.items4.size(); i++) {
			found |= text((ChatTextItem) chat.items4.elementAt(i)).equals("hello bob");
		}
		assertTrue("the first message of the Ola chat is in the history", found);
		// asked and stopped at once: the answer that comes later is dropped
		Phone.onEventThread(() -> new HistoryAction(editor).execute());
		Phone.onEventThread(() -> new HistoryAction(editor).execute());
		String stopped = "bob " + texts.historyCancelledText;
		assertEquals(stopped, text(line(chat, 0)));
		// Half a second for the late answer; the newest line must still be the stopped note.
		Thread.sleep(500);
		assertEquals(stopped, text(line(chat, 0)));
		menu(texts.clearLabel());
		// Clear leaves only the header line.
		assertEquals(1, chat.items4.size());
		assertEquals(texts.chatWithLabel + " bob", text(line(chat, 0)));
		int style = Game.currentStyle;
		menu(texts.styleLabel());
		// Styles cycle through four: 3 goes to 0.
		assertEquals((style + 1) % 4, Game.currentStyle);
	}

	@Test
	public void i_backLeavesTheChatForTheListAndFirstClosesThePicker() throws Exception {
		Editor editor = Game.chatScreen;
		ChatWindow chat = Editor.getChatView(editor);
		Phone.onEventThread(() -> Game.getTabStrip().selectTabByName("chatWindow"));
		menu(texts.smileyLabel);
		assertTrue(editor.popup.visible);
		// The first Back closes only the picker; the second leaves the chat, which stays open in
		// the list.
		Phone.press(-7);
		assertFalse(editor.popup.visible);
		assertSame(editor, Game.screen);
		Phone.press(-7);
		assertSame(Game.chatPanel, Game.screen);
		assertSame(chat, Game.chatPanel.findChat(chat.contact.getId(), chat.contact.getProvider()));
	}

	static ConfirmForm openAction(ChatWindow chat, String label) throws InterruptedException {
		final ChatWindow shown = chat;
		Phone.waitFor("the new line selected", new Phone.Condition() {
			public boolean holds() {
				// Waits until the newest line is selected and its hotspots are parsed, or its menu
				// would lack the actions.
				return shown.selectedIndex == shown.items4.size() - 1 && line(shown, 0).getHotspots() != null;
			}
		});
		// Up only while the focus is still on the input.
		if (!chat.isSelected()) {
			Phone.press(-1);
		}
		Phone.press(-5);
		Phone.choose(label);
		Phone.waitFor("the form", new Phone.Condition() {
			public boolean holds() {
				return OlaMEMIDlet.display.getCurrent() instanceof ConfirmForm;
			}
		});
		return (ConfirmForm) OlaMEMIDlet.display.getCurrent();
	}

	static void waitForRequest(final String text) throws InterruptedException {
		Phone.waitFor("the request " + text, new Phone.Condition() {
			public boolean holds() {
				return Phone.requested(text);
			}
		});
	}

	@Test
	public void j_anSmsActionOfAMessageOpensItsFormAndSendsIt() throws Exception {
		Editor editor = Phone.openChat("bob");
		ChatWindow chat = Editor.getChatView(editor);
		// As used here: text, "|sms:" price ":" number, a label, "|" body "#" field label "|"
		// field kind; with "alice" typed this one sends sms:8777?body=VOTE alice.
		bob.chat("alice", "Vote for us|sms:FREE:8777 Vote now|VOTE#Your name|0");
		waitForLine(chat, "Vote for us");
		ConfirmForm form = openAction(chat, "Vote now");
		Phone.onEventThread(() -> ((TextField) form.model.getFields()[0].getItem()).setString("alice"));
		Command ok = new Command(texts.okText, Command.ITEM, 0);
		Phone.onEventThread(() -> form.commandAction(ok, form));
		waitForRequest("sms:8777?body=VOTE alice");
		// A form that was sent is no longer pending.
		assertNull(Game.pendingForm);
		assertEquals(texts.sentText, Phone.popupText());
		Phone.onEventThread(() -> Game.clearPending());
		// a price is asked before it sends; an empty field sends nothing
		bob.chat("alice", "Song of the day|sms:5000:8999 Get it|SONG#Code|1");
		waitForLine(chat, "Song of the day");
		ConfirmForm priced = openAction(chat, "Get it");
		// A kind 1 field left empty brings an alert, and the form stays pending.
		Phone.onEventThread(() -> priced.commandAction(ok, priced));
		assertTrue(OlaMEMIDlet.display.getCurrent() instanceof Alert);
		assertSame(priced, Game.pendingForm);
		Phone.onEventThread(() -> ((TextField) priced.model.getFields()[0].getItem()).setString("42"));
		Phone.onEventThread(() -> priced.commandAction(ok, priced));
		Phone.waitFor("the price", new Phone.Condition() {
			public boolean holds() {
				return OlaMEMIDlet.display.getCurrent() instanceof Alert
						&& ((Alert) OlaMEMIDlet.display.getCurrent()).getString() != null;
			}
		});
		Alert price = (Alert) OlaMEMIDlet.display.getCurrent();
		// A price other than FREE is shown, and the message goes only after OK on that alert.
		assertTrue(price.getString().contains("5000"));
		Phone.onEventThread(() -> new AlertListener(priced).commandAction(new Command(texts.okText, Command.OK, 1), price));
		waitForRequest("sms:8999?body=SONG 42");
		assertNull(Game.pendingForm);
		Phone.onEventThread(() -> Game.clearPending());
		// a date left unset is asked for too
		bob.chat("alice", "Birthday club|sms:FREE:8777 Join|JOIN#Birthday|7");
		waitForLine(chat, "Birthday club");
		ConfirmForm dated = openAction(chat, "Join");
		Phone.onEventThread(() -> dated.commandAction(ok, dated));
		assertTrue(OlaMEMIDlet.display.getCurrent() instanceof Alert);
		DateField birthday = (DateField) dated.model.getFields()[0].getItem();
		Phone.onEventThread(() -> birthday.setDate(new Date(86400000L)));
		Phone.onEventThread(() -> dated.commandAction(ok, dated));
		// The body takes the date's milliseconds as read back from the field, not the value set.
		waitForRequest("sms:8777?body=JOIN " + birthday.getDate().getTime());
		assertNull(Game.pendingForm);
		Phone.onEventThread(() -> Game.clearPending());
	}

	// the selected row of the open menu is drawn: the top line of its highlight (colour 55) above the soft-key bar
	static boolean selectedRowDrawn() {
		Image shot = Image.createImage(Game.screenWidth, Game.screenHeight);
		Phone.onEventThread(() -> Game.canvas.paint(shot.getGraphics()));
		// Only the area above the soft-key bar, so the bar's own pixels never count.
		int[] pixels = new int[Game.screenWidth * (Game.screenHeight - BaseScreen.barHeight)];
		shot.getRGB(pixels, 0, Game.screenWidth, 0, 0, Game.screenWidth, Game.screenHeight - BaseScreen.barHeight);
		int lit = 0;
		for (int pixel : pixels) {
			// Alpha is masked off before comparing with the colour.
			lit += (pixel & 0xffffff) == Game.colors[55] ? 1 : 0;
		}
		// At least half the width lit, on a 240-wide screen 120 pixels.
		return lit >= Game.screenWidth / 2;
	}

	@Test
	public void k_theChatMenuTallerThanTheScreenShowsEachRowItSelects() throws Exception {
		Editor editor = Phone.openChat("bob");
		Phone.press(-6);
		// Checked after each down, so every row has to be scrolled into view once selected.
		for (int i = 0; i < editor.activeMenu.size(); i++) {
			assertTrue("row " + i + " on screen", selectedRowDrawn());
			Phone.press(-2);
		}
		// from the first row up to the last
		Phone.press(-1);
		assertTrue(selectedRowDrawn());
		Phone.press(-7);
	}

	@Test
	public void l_theChatMenuInsertsTheChosenSmileyPassesOnOrRemovesTheContactAndClearsTheSavedList() throws Exception {
		Editor editor = Phone.openChat("carol");
		// Inserts the smiley the picker has selected.
		menu(texts.insertSmileyLabel);
		assertEquals(SmileyTable.smileyTexts[editor.popup.selectedIndex], editor.input.getText());
		Phone.onEventThread(() -> editor.input.clear());
		// bob sent to carol: the contact groups screen picks him, Forward has carol as its receiver
		OlaClient carol = new OlaClient(server.getPort(), "carol", "secret");
		menu(texts.sendContactLabel);
		Phone.waitFor("the contact groups", () -> Game.screen == Game.contactGroups);
		ItemList items = Game.contactGroups.items;
		ContactsTest.select(items, items.getGroups()[0]);
		Phone.press(-5);
		ContactsTest.select(items, ContactsTest.item(Game.contactGroups, "bob"));
		Phone.press(-5);
		Phone.choose(texts.searchLabel);
		// The receiver box is filled with carol, the partner of the chat.
		assertEquals("carol", Game.textInput.getText());
		Phone.press(-6);
		assertTrue(carol.await(14, 7, "alice").startsWith("Contact: bob"));
		carol.close();
		waitForPopup("Contact sent to carol");
		Phone.onEventThread(() -> Game.clearPending());
		Phone.onEventThread(() -> Game.goBack());
		// The saved list is waited for after goBack, before it is cleared.
		Phone.waitFor("the saved list", () -> BuddyListStore.getInstance().getStoredCount() > 0);
		menu(texts.clearSavedListLabel);
		assertEquals(0, BuddyListStore.getInstance().getStoredCount());
		menu(texts.removeContactLabel);
		// The removal reaches the server's groups asynchronously.
		Phone.waitFor("carol removed", () -> server.getGroup("alice", "carol") == null);
	}

	@Test
	public void y_theRecentChatOfAnotherUserOfThePhoneWithTheSameContactLeavesHersShown() throws Exception {
		// Same phone, another user: carol's saved chat with bob must not replace alice's.
		signOut();
		signInAs("carol");
		for (int i = 1; i <= 10; i++) {
			bob.chat("carol", "to carol " + i);
		}
		Phone.waitFor("bob's chat with carol", () -> Game.chatPanel.findChat("bob", (short) 0) != null);
		waitForLine(Game.chatPanel.findChat("bob", (short) 0), "to carol 10");
		Phone.onEventThread(() -> new ShowDialogAction(Game.contactScreen).execute());
		Phone.press(-6);
		Phone.onEventThread(() -> Game.clearPending());
		signOut();
		signInAs("alice");
		Phone.waitFor("bob in the contacts", () -> Game.contactScreen.getContactList().find("bob") != null);
		ChatWindow chat = Editor.getChatView(Phone.openChat("bob"));
		assertEquals(texts.historyEndText, text(line(chat, 0)));
		assertEquals("and the last", text(line(chat, 1)));
	}

	@Test
	public void z_theRecentChatsAreOnThePhoneAfterARestart() throws Exception {
		// A new JVM with the same home folder, so only what the phone saved survives.
		Phone.inNewJvm(home, server.getPort(), server.getYahooPort(), ChatTest.class, "theChatWithBobComesBack");
	}

	public static void theChatWithBobComesBack() throws Exception {
		texts = Strings.getInstance();
		signInAs("alice");
		Phone.waitFor("bob in the contacts", new Phone.Condition() {
			public boolean holds() {
				return Game.contactScreen.getContactList().find("bob") != null;
			}
		});
		ChatWindow chat = Editor.getChatView(Phone.openChat("bob"));
		assertEquals(texts.historyEndText, text(line(chat, 0)));
		assertEquals("and the last", text(line(chat, 1)));
		// size - 2 from the end is the second line from the top, under the header: the oldest
		// message kept, from b_.
		assertEquals("while you were away", text(line(chat, chat.items4.size() - 2)));
	}
}
