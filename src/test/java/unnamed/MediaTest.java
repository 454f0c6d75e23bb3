package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.media.Player;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.cldc.file.FileSystem;

import com.mg.ola.me.main.OlaMEMIDlet;

import olaserver.OlaClient;
import olaserver.OlaServer;

/*
 * Files, photos, sounds and videos, the recorders, sharing, links and bookmarks, on a phone signed in as alice
 * in a chat with bob, against the server stand-in. The phone's file system is MicroEmulator's (JSR-75), on a folder
 * of this test, as "--impl org.microemu.cldc.file.FileSystem" with its fsRoot setting gives it.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MediaTest {
	/**
	 * These tests run in name order and each starts where the one before left the browser and the
	 * recorders.
	 */
	static OlaServer server;
	static Strings texts;
	static File c;

	@BeforeClass
	public static void signIn() throws Exception {
		// The phone sees this folder as its file root: c with photos, sounds and saved.
		File root = Files.createTempDirectory("phonefs").toFile();
		c = new File(root, "c");
		new File(c, "photos").mkdirs();
		new File(c, "sounds").mkdirs();
		new File(c, "saved").mkdirs();
		// cat.png is sent as it is in b_, so its length on disk is the size the server must list.
		Files.write(new File(c, "photos/cat.png").toPath(), png(0xff0000));
		// 800 ms at 8 bytes per ms gives 6400 bytes of samples plus a 44-byte header: the 6444 the
		// server lists in b_ and k_.
		Files.write(new File(c, "sounds/beep.wav").toPath(), wav(800));
		// 600000 bytes / 1024 = 585.9, shown as "585 KB " in b_'s alert.
		Files.write(new File(c, "sounds/big.wav").toPath(), new byte[600000]);
		// A link to a missing file, so reading it fails and b_ gets the read error.
		Files.createSymbolicLink(new File(c, "sounds/lost.wav").toPath(), new File(c, "nowhere").toPath());
		Map<String, String> settings = new HashMap<String, String>();
		settings.put("fsRoot", root.getPath());
		// The file system is registered before the phone starts, so the browser lists this root.
		new FileSystem().registerImplementation(settings);

		server = Phone.server("secret", "alice", "bob");
		Phone.start(server.getPort(), server.getYahooPort(), "memory");
		texts = Strings.getInstance();
		Phone.signIn("alice", "secret");
		// bob in the contacts, and a chat with him open
		AppController.getInstance().addContact("bob", "Friends", (short) 0);
		// The contact arrives asynchronously, so the chat is opened only once bob is in the list.
		Phone.waitFor("bob in the contacts", () -> Game.contactScreen.getContactList().find("bob") != null);
		Phone.openChat("bob");
		assertTrue(Game.screen == Game.chatScreen);
	}

	// ---- helpers


	static byte[] png(int rgb) throws Exception {
		// One pixel is set to rgb, so pictures of different colours give different files.
		BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
		image.setRGB(1, 1, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	// a silent 8 kHz 8-bit mono wav of ms milliseconds
	static byte[] wav(int ms) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// 8000 one-byte samples per second is 8 bytes per millisecond; the frame count is the byte
		// count.
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[8 * ms]),
				new AudioFormat(8000, 8, 1, false, false), 8 * ms), AudioFileFormat.Type.WAVE, out);
		return out.toByteArray();
	}


	static Displayable shown() {
		return OlaMEMIDlet.display.getCurrent();
	}

	@SuppressWarnings("unchecked")
	static <T> T waitForShown(final Class<T> kind) throws InterruptedException {
		try {
			Phone.waitFor("a " + kind.getSimpleName() + " on show", () -> kind.isInstance(shown()));
		} catch (AssertionError e) {
			// The failure tells what was on show instead and the text of any box.
			throw new AssertionError(e.getMessage() + "; on show: " + shown() + ", box: " + Phone.popupText());
		}
		return (T) shown();
	}

	// a command of a form, list or text box as its user picks it: its listener gets it
	static void pick(Displayable d, String label) {
		try {
			// Displayable keeps its listener in a private field; the test reads it to deliver the
			// command as a user's pick would.
			Field listener = Displayable.class.getDeclaredField("listener");
			listener.setAccessible(true);
			CommandListener commands = (CommandListener) listener.get(d);
			// The command carries only the label of the real one; its type and priority are ITEM
			// and 0.
			Phone.onEventThread(() -> commands.commandAction(new Command(label, Command.ITEM, 0), d));
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	// an alert other than the browser's "loading"
	static Alert waitForAlert() throws InterruptedException {
		// The browser shows a "loading" alert while it works, which must not count as the alert
		// awaited.
		Phone.waitFor("an alert", () -> shown() instanceof Alert && !texts.loadingText.equals(((Alert) shown()).getString()));
		return (Alert) shown();
	}

	static void waitForAlert(final String text) throws InterruptedException {
		Phone.waitFor("an alert saying " + text, () -> shown() instanceof Alert && text.equals(((Alert) shown()).getString()));
	}

	static void waitForPopup(final String start) throws InterruptedException {
		Phone.waitFor("a box saying " + start, () -> Phone.popupText() != null && Phone.popupText().startsWith(start));
	}

	static void closePopups() {
		// Each closeDialog closes one box, so the loop runs until none is left.
		while (!Game.popups.isEmpty()) {
			Phone.onEventThread(() -> Game.closeDialog());
		}
	}

	// the "photos and sounds" entry of the chat screen, then its row
	static void openMediaTool(int row) {
		Phone.onEventThread(() -> Game.mediaItem().action.execute());
		// The row counts moves down from the first row of the tool's list.
		for (int i = 0; i < row; i++) {
			Phone.press(-2);
		}
		Phone.press(-5);
	}

	// the browser's list once its worker has shown the folder named title
	static FileBrowser waitForFolder(final String title) throws InterruptedException {
		Phone.waitFor("the folder " + title, () -> shown() instanceof FileBrowser && title.equals(((FileBrowser) shown()).getTitle()));
		return (FileBrowser) shown();
	}

	// the row, once the browser's worker has listed it, selected and opened
	static void open(final FileBrowser browser, final String row) throws InterruptedException {
		// The browser's worker lists rows asynchronously, so the row is awaited before it is
		// selected and opened.
		waitForRow(browser, row);
		Phone.onEventThread(() -> browser.setSelectedIndex(rowOf(browser, row), true));
		// Selecting and then firing SELECT_COMMAND opens the row as a pick in a List would;
		// folders are rows like "[c]".
		Phone.onEventThread(() -> browser.commandAction(javax.microedition.lcdui.List.SELECT_COMMAND, browser));
	}

	static void waitForRow(final FileBrowser browser, final String row) throws InterruptedException {
		Phone.waitFor("the row " + row, () -> rowOf(browser, row) >= 0);
	}

	static int rowOf(FileBrowser browser, String row) {
		for (int i = 0; i < browser.size(); i++) {
			if (browser.getString(i).equals(row)) {
				return i;
			}
		}
		// -1 when no row reads exactly so.
		return -1;
	}

	// a file of the server's list for the user, "title owner>peer size likes/dislikes/reports", containing part
	static void waitForFile(final String user, final String part) throws InterruptedException {
		Phone.waitFor("the server's file " + part, () -> server.getFiles(user).toString().contains(part));
	}


	static String text(Form form, int item) {
		return ((StringItem) form.get(item)).getText();
	}

	// the chat line bob's file arrived in, opened with its menu
	static void openReceived(final String title) throws Exception {
		Phone.waitFor("the line of " + title, () -> {
			// (short) 0 is the contact group used by addContact in signIn; only the chat's last
			// line is looked at.
			MarkupTag tag = ((ChatTextItem) Game.chatPanel.findChat("bob", (short) 0).items4.lastElement()).getTag();
			return tag != null && title.equals(tag.name);
		});
		ChatWindow chat = Game.chatPanel.findChat("bob", (short) 0);
		Phone.onEventThread(() -> new OpenMediaMessageAction(chat, (ChatTextItem) chat.items4.lastElement()).execute());
	}

	// ---- tests

	@Test
	public void a_browsesFoldersUpAndToTheRootAndRemembersTheLast() throws Exception {
		openMediaTool(0);
		// The browser starts at the root, "/".
		FileBrowser browser = waitForFolder("/");
		open(browser, "[c]");
		browser = waitForFolder("c");
		open(browser, "[sounds]");
		browser = waitForFolder("sounds");
		waitForRow(browser, "beep.wav");
		pick(browser, texts.upFolderLabel);
		browser = waitForFolder("c");
		open(browser, "[photos]");
		waitForFolder("photos");
		pick(browser, texts.rootFolderLabel);
		waitForFolder("/");
		open(browser, "[c]");
		waitForFolder("c");
		open(browser, "[photos]");
		waitForFolder("photos");
		waitForRow(browser, "cat.png");
		pick(browser, texts.exitLabel);
		waitForShown(Game.class);
		// The last folder is kept as a file URL, both in Options and in the settings.
		assertEquals("file:///c/photos/", Options.lastUrl);
		assertEquals("file:///c/photos/", SettingsStore.getInstance().getDisplayName());
		openMediaTool(0);
		// Reopened, the browser goes straight back to the last folder.
		pick(waitForFolder("photos"), texts.exitLabel);
		waitForShown(Game.class);
	}

	@Test
	public void b_sendsPhoneFilesToTheChatContactAsTheyAreOrNamedAndRefusesBadOnes() throws Exception {
		// Row 0 sends the file under its own name with the _P_ prefix; row 1 asks for a name
		// first.
		openMediaTool(0);
		FileBrowser browser = waitForFolder("photos");
		open(browser, "cat.png");
		waitForPopup(texts.sendSucceededText);
		waitForFile("bob", "_P_cat.png alice>bob " + new File(c, "photos/cat.png").length());
		closePopups();

		openMediaTool(1);
		browser = waitForFolder("photos");
		pick(browser, texts.upFolderLabel);
		browser = waitForFolder("c");
		open(browser, "[sounds]");
		browser = waitForFolder("sounds");
		open(browser, "beep.wav");
		waitForPopup(texts.dialogTitle);
		Phone.press(-5);
		Phone.type("hello");
		Phone.press(-6);
		waitForPopup(texts.sendSucceededText);
		// The typed name takes the _S_ prefix; 6444 is beep.wav's length.
		waitForFile("bob", "_S_hello alice>bob 6444");
		closePopups();

		openMediaTool(0);
		browser = waitForFolder("sounds");
		open(browser, "big.wav");
		Alert tooBig = waitForAlert();
		assertEquals(texts.sizeErrorMessage + "585 KB ", tooBig.getString());
		// Putting the browser back on show leaves the alert.
		OlaMEMIDlet.display.setCurrent(browser);
		browser = waitForFolder("sounds");
		open(browser, "lost.wav");
		Alert unreadable = waitForAlert();
		assertEquals(texts.fileReadErrorMessage, unreadable.getString());
		OlaMEMIDlet.display.setCurrent(browser);
		browser = waitForFolder("sounds");
		pick(browser, texts.exitLabel);
		waitForShown(Game.class);
	}

	@Test
	public void c_recordsASoundPlaysSendsSavesAndRenamesIt() throws Exception {
		openMediaTool(2);
		final RecordForm recorder = waitForShown(RecordForm.class);
		pick(recorder, texts.recordStartText);
		Phone.waitFor("the recording", () -> texts.recording.equals(text(recorder, 0)));
		// Gives the recording some length before it is stopped.
		Thread.sleep(300);
		pick(recorder, texts.stopRecordText);
		Phone.waitFor("the recorded sound", () -> recorder.data != null && recorder.size() == 1
				&& text(recorder, 0).startsWith(texts.recordedSize));
		assertEquals("RIFF", new String(recorder.data, 0, 4, "US-ASCII"));
		assertTrue(text(recorder, 0).startsWith(texts.recordedSize));
		pick(recorder, texts.playText);
		// The form is emptied so the wait passes only once playing ends and the form shows the
		// size again.
		recorder.deleteAll();
		Phone.waitFor("the end of the sound", () -> recorder.size() == 1 && text(recorder, 0).startsWith(texts.recordedSize));
		// played again: the player of the first playing is let go
		Player played = RecordForm.getPlayer(recorder);
		pick(recorder, texts.playText);
		assertEquals(Player.CLOSED, played.getState());
		pick(recorder, texts.stopText);

		pick(recorder, texts.sendText);
		waitForPopup(texts.sendSucceededText);
		waitForFile("bob", " alice>bob " + recorder.data.length + " ");
		// not under the name typed for the sound file of b_
		assertFalse(server.getFiles("bob").toString().contains("_S_hello alice>bob " + recorder.data.length));
		closePopups();
		pick(recorder, texts.saveText);
		waitForPopup(texts.savedTitle());
		assertTrue(RecordForm.saved);
		// A saved recording is listed under the user's own files with no peer.
		waitForFile("alice", RecordForm.savedName + " alice>null " + recorder.data.length);
		closePopups();
		// the recorder opens again on the saved recording
		openMediaTool(2);
		// The recorder opens again as the same form, and a second Save only shows the name it was
		// saved under.
		assertTrue(waitForShown(RecordForm.class) == recorder);
		pick(recorder, texts.saveText);
		assertEquals(texts.savedTitle() + ": " + RecordForm.savedName, Phone.popupText());
		closePopups();
		pick(recorder, texts.editText);
		Phone.press(-5);
		Phone.type("voice note");
		Phone.press(-6);
		waitForFile("alice", "voice note alice>null");
		assertEquals("voice note", RecordForm.savedName);
		waitForPopup("Renamed to voice note");
		closePopups();
		pick(recorder, texts.backText);
		waitForShown(Game.class);
	}

	@Test
	public void d_recordsAVideoFromTheCameraPlaysSendsSavesAndRenamesIt() throws Exception {
		openMediaTool(3);
		final MediaForm camera = waitForShown(MediaForm.class);
		pick(camera, texts.startLabel);
		Phone.waitFor("the camera's picture", () -> camera.size() == 2 && camera.get(1) instanceof ImageItem);
		Thread.sleep(300);
		pick(camera, texts.recordLabel);
		Phone.waitFor("the clip", () -> camera.data != null && camera.size() == 1 && camera.get(0) instanceof StringItem);
		// Bytes 4 to 12 of the clip are its 3GP ftyp box.
		assertEquals("ftyp3gp4", new String(camera.data, 4, 8, "US-ASCII"));
		pick(camera, texts.playLabel);
		// Playing replaces the idle text with a picture at once.
		assertTrue(camera.get(0) instanceof ImageItem);
		Phone.waitFor("the end of the clip", () -> camera.size() == 1 && camera.get(0) instanceof StringItem && texts.idleText.equals(text(camera, 0)));

		pick(camera, texts.sendLabel);
		waitForPopup(texts.sendSucceededText);
		waitForFile("bob", "_V_");
		closePopups();
		pick(camera, texts.saveLabel);
		waitForPopup(texts.savedTitle());
		assertTrue(MediaForm.fromSaved);
		closePopups();
		openMediaTool(3);
		assertTrue(waitForShown(MediaForm.class) == camera);
		pick(camera, texts.renameLabel);
		Phone.press(-5);
		Phone.type("holiday");
		Phone.press(-6);
		waitForFile("alice", "holiday alice>null " + camera.data.length);
		waitForPopup("Renamed to holiday");
		closePopups();
		pick(camera, texts.backLabel);
		waitForShown(Game.class);
	}

	@Test
	public void e_receivedSoundOpensInThePlayerWhichPlaysRatesSavesRepliesAndShares() throws Exception {
		// 500 ms gives 4000 bytes plus the 44-byte header: the 4044 the server lists.
		final byte[] sound = wav(500);
		server.sendFile("bob", "alice", "_S_hi.wav", sound);
		openReceived("_S_hi.wav");
		final MediaPlayerForm player = waitForShown(MediaPlayerForm.class);
		pick(player, texts.playLabel);
		pick(player, texts.pauseLabel);
		pick(player, texts.playLabel);
		pick(player, texts.stopLabel);
		pick(player, texts.likeLabel);
		pick(player, texts.dislikeLabel);
		pick(player, texts.reportLabel);
		// One like, one dislike and one report each: the counts 1/1/1.
		waitForFile("bob", "_S_hi.wav bob>alice 4044 1/1/1");
		waitForPopup("Reported");
		closePopups();

		pick(player, texts.saveLabel);
		// Saving opens the browser in the last folder, sounds since b_.
		FileBrowser browser = waitForFolder("sounds");
		pick(browser, texts.upFolderLabel);
		browser = waitForFolder("c");
		open(browser, "[saved]");
		browser = waitForFolder("saved");
		pick(browser, texts.saveLabel);
		Form name = waitForShown(Form.class);
		Phone.onEventThread(() -> ((TextField) name.get(0)).setString("from bob"));
		pick(name, texts.saveLabel);
		waitForPopup(texts.fileSavedMessage);
		// The name typed gets the received file's .wav ending, and the bytes are kept unchanged.
		final File saved = new File(c, "saved/from bob.wav");
		assertTrue(saved.exists());
		assertEquals(sound.length, saved.length());
		waitForShown(Game.class);
		closePopups();

		// back to the player, still open
		OlaMEMIDlet.display.setCurrent(player);
		pick(player, texts.replyLabel);
		TextBox reply = waitForShown(TextBox.class);
		Phone.onEventThread(() -> reply.setString("thanks"));
		pick(reply, texts.smileyLabel);
		// The smiley is added at the end of the text.
		assertEquals("thanks:-)", reply.getString());
		pick(reply, texts.sendLabel);
		waitForShown(MediaPlayerForm.class);

		pick(player, texts.shareLabel);
		Phone.waitFor("the share form", () -> shown() instanceof Form && shown() != player);
		Form share = (Form) shown();
		pick(share, texts.sendLabel);
		// An empty number makes the share fail; a number turns it into an sms: request with the
		// file's title.
		waitForAlert(texts.sendFailedText);
		Phone.onEventThread(() -> ((TextField) share.get(0)).setString("0912345678"));
		pick(share, texts.sendLabel);
		waitForAlert(texts.sendSucceededText);
		Phone.waitFor("the SMS request", () -> Phone.requested("sms:0912345678?body=_S_hi.wav"));
		pick(player, texts.backLabel);
		waitForShown(Game.class);
	}

	@Test
	public void f_chatPhotoOpensAndTheViewerStepsThroughTheChatsPhotos() throws Exception {
		server.sendFile("bob", "alice", "_P_red.png", png(0xff0000));
		server.sendFile("bob", "alice", "_P_blue.png", png(0x0000ff));
		openReceived("_P_blue.png");
		PhotoViewer viewer = waitForShown(PhotoViewer.class);
		assertEquals("_P_blue.png", viewer.getTitle());
		assertTrue(viewer.get(0) instanceof ImageItem);
		// Both photos of the chat with bob are in the viewer's list, which opens on the last one
		// received.
		assertEquals(2, Game.photoNames.length);
		pick(viewer, texts.nextLabel);
		Phone.waitFor("the next photo", () -> shown() instanceof PhotoViewer && "_P_red.png".equals(shown().getTitle()));
		pick(shown(), texts.backLabel);
		waitForShown(Game.class);
	}

	@Test
	public void g_sharesATextOrTheChatsTextWithTheContactsAndExportsIt() throws Exception {
		closePopups();
		Phone.onEventThread(() -> new ConfirmShareAction().execute());
		Phone.press(-5);
		Phone.type("a text for all");
		Phone.press(-6);
		// bob is the only contact, so a share reaches one.
		waitForPopup("Shared with 1 contacts");
		closePopups();
		Phone.onEventThread(() -> Game.chatScreen.input.setText("from the chat"));
		Phone.onEventThread(() -> new ShareAction(Game.chatScreen).execute());
		// Sharing from the chat starts with the chat's input text.
		assertEquals("from the chat", Game.textInput.getText());
		Phone.press(-6);
		waitForPopup("Shared with 1 contacts");
		closePopups();
		Phone.onEventThread(() -> new ExportAction(Game.chatScreen).execute());
		waitForPopup("Saved to your files as _T_");
		closePopups();
	}

	@Test
	public void h_opensLinksInThePhonesBrowserAskingAsSetting21Says() throws Exception {
		SettingsStore.settingValues[21] = "null";
		Phone.onEventThread(() -> Game.openUrl("http://example.com/a"));
		// "null" in setting 21 makes the phone ask before opening a link.
		waitForPopup(texts.openUrlPrompt);
		// This key answers Yes.
		Phone.press(-6);
		Phone.waitFor("the browser request", () -> Phone.requested("http://example.com/a"));
		// the phone's browser did not take it while the program runs: later links go at once
		assertEquals("1", SettingsStore.settingValues[21]);
		Phone.onEventThread(() -> Game.openUrl("http://example.com/b"));
		Phone.waitFor("the second request", () -> Phone.requested("http://example.com/b"));
		// a phone that must close first asks so; No keeps the program
		SettingsStore.settingValues[21] = "0";
		Phone.onEventThread(() -> Game.openUrl("http://example.com/c"));
		waitForPopup(texts.openUrlExitPrompt);
		// This key answers No.
		Phone.press(-7);
		assertTrue(Game.popups.isEmpty());
		assertFalse(Phone.requested("http://example.com/c"));
	}

	@Test
	public void i_theInAppBrowserShowsTheServersPagesAndKeepsBookmarks() throws Exception {
		Phone.onEventThread(() -> new BrowserAction(null).execute());
		// The page fills in asynchronously; more than five rows means the home page has come.
		Phone.waitFor("the home page", () -> Game.browser != null && Menu.getPage(Game.browser).items4.size() > 5);
		final Menu browser = Game.browser;
		assertTrue(Game.screen == browser);
		assertTrue(painted(browser));
		// the menu's Share of the home page, then Yes: bob gets its title
		OlaClient bob = new OlaClient(server.getPort(), "bob", "secret");
		Phone.press(-6);
		Phone.press(-2);
		Phone.press(-2);
		Phone.press(-5);
		Phone.press(-6);
		bob.await(14, 8, browser.title);
		bob.close();
		waitForPopup("Shared with 1 contacts");
		closePopups();
		// "My files": the files stored on the server, one row each
		select(browser, "My files");
		Phone.waitFor("the files page", () -> files(browser).contains("holiday"));
		// the menu's Share, then Yes
		Phone.press(-6);
		Phone.press(-2);
		Phone.press(-2);
		Phone.press(-5);
		Phone.press(-6);
		waitForPopup("Shared with 1 contacts");
		closePopups();
		// bookmark it (a name with "|", the separator of the stored bookmarks, is refused), then open the bookmarks
		// and the bookmark
		Phone.press(-6);
		Phone.press(-5);
		Phone.press(-5);
		Phone.type("my|files");
		Phone.press(-6);
		assertEquals(texts.invalidInputMessage, Phone.popupText());
		Phone.onEventThread(() -> Game.closeDialog());
		Phone.press(-5);
		Phone.type("my files");
		Phone.press(-6);
		assertTrue(SettingsStore.getInstance().hasRecentPairs());
		Phone.onEventThread(() -> new PageCommandAction(browser, 2).execute());
		assertEquals(Strings.getInstance().bookmarkLabel, browser.title);
		assertEquals("my files", rows(browser).get(1));
		select(browser, "my files");
		Phone.waitFor("the bookmarked page", () -> files(browser).contains("holiday"));
		// delete it, then clear the rest
		SettingsStore.getInstance().addRecentPair("help", "help");
		Phone.onEventThread(() -> new PageCommandAction(browser, 2).execute());
		select(browser, "my files");
		Phone.onEventThread(() -> new BookmarkConfirmAction(browser).execute());
		Phone.press(-6);
		// Only the rows between the first and the last are bookmarks; "help" is the only one left.
		assertEquals("[help]", rows(browser).subList(1, rows(browser).size() - 1).toString());
		Phone.onEventThread(() -> new ClearBookmarkAction(browser).execute());
		assertFalse(SettingsStore.getInstance().hasRecentPairs());
	}

	// the page as the screen paints it: more than one colour between its header and its bar
	static boolean painted(Menu browser) {
		Image shot = Image.createImage(Game.screenWidth, Game.screenHeight);
		Phone.onEventThread(() -> browser.render(shot.getGraphics()));
		int[] pixels = new int[Game.screenWidth * Game.screenHeight];
		shot.getRGB(pixels, 0, Game.screenWidth, 0, 0, Game.screenWidth, Game.screenHeight);
		// Pixels between the header and the bar only, so a blank page with its header and bar does
		// not count as painted.
		return Arrays.stream(pixels, Game.screenWidth * BaseScreen.headerHeight,
				Game.screenWidth * (Game.screenHeight - BaseScreen.barHeight)).distinct().count() > 1;
	}

	static List<String> rows(Menu browser) {
		List<String> rows = new ArrayList<String>();
		ChatWindow page = Menu.getPage(browser);
		for (int i = 0; i < page.items4.size(); i++) {
			ChatTextItem row = (ChatTextItem) page.items4.get(i);
			StringBuffer text = new StringBuffer();
			for (int j = 0; j < row.lines.length; j++) {
				text.append(j > 0 ? " " : "").append(row.lines[j]);
			}
			// A row's lines joined by spaces, trimmed, as select and the asserts compare them.
			rows.add(text.toString().trim());
		}
		return rows;
	}

	// the titles of the files on the page
	static List<String> files(Menu browser) {
		List<String> files = new ArrayList<String>();
		ChatWindow page = Menu.getPage(browser);
		for (int i = 0; i < page.items4.size(); i++) {
			MarkupTag tag = ((ChatTextItem) page.items4.get(i)).getTag();
			if (tag != null) {
				files.add(tag.name);
			}
		}
		return files;
	}

	// moves the page's selection to the row and fires it
	static void select(Menu browser, String row) {
		ChatWindow page = Menu.getPage(browser);
		int index = rows(browser).indexOf(row);
		// Row 0 is never a target: only rows after it can be picked.
		assertTrue("no row " + row + " in " + rows(browser), index > 0);
		// The current row is deselected first, so only one row stays selected.
		Phone.onEventThread(() -> ((ChatTextItem) page.items4.get(page.selectedIndex)).setSelected(false));
		page.selectedIndex = index;
		Phone.onEventThread(() -> ((ChatTextItem) page.items4.get(index)).setSelected(true));
		Phone.press(-5);
	}

	@Test
	public void j_aFileThatIsNoPhotoSoundOrVideoShowsThatItCannotBePlayed() throws Exception {
		// The _F_ prefix marks a file that is no photo, sound or video.
		server.sendFile("bob", "alice", "_F_notes.txt", "notes".getBytes("US-ASCII"));
		openReceived("_F_notes.txt");
		MediaPlayerForm player = waitForShown(MediaPlayerForm.class);
		assertEquals(texts.mediaErrorText, text(player, 0));
		pick(player, texts.backLabel);
		waitForShown(Game.class);
	}

	@Test
	public void k_afterTheRecordersSavesTheBrowserSendsTheFilePickedUnderItsName() throws Exception {
		openMediaTool(1);
		// The browser reopens in saved, where e_ left it.
		pick(waitForFolder("saved"), texts.upFolderLabel);
		open(waitForFolder("c"), "[sounds]");
		open(waitForFolder("sounds"), "beep.wav");
		waitForPopup(texts.dialogTitle);
		Phone.press(-5);
		Phone.type("again");
		Phone.press(-6);
		waitForFile("bob", "_S_again alice>bob 6444");
		closePopups();
	}

	@Test
	public void l_theBrowserOpensInTheLastFolderAfterARestart() throws Exception {
		// A new home whose files are its own folder, shared by the two JVMs.
		File home = Files.createTempDirectory("phone").toFile();
		new File(home, "c/photos").mkdirs();
		Phone.inNewJvm(home, 1, 1, MediaTest.class, "leavePhotos");
		Phone.inNewJvm(home, 1, 1, MediaTest.class, "openInPhotos");
	}

	// a phone whose files are its home folder: the browser left in c/photos; after the restart it opens there
	public static void leavePhotos() throws Exception {
		browse();
		open(waitForFolder("/"), "[c]");
		open(waitForFolder("c"), "[photos]");
		pick(waitForFolder("photos"), Strings.getInstance().exitLabel);
		waitForShown(Game.class);
	}

	public static void openInPhotos() throws Exception {
		browse();
		waitForFolder("photos");
	}

	static void browse() {
		Map<String, String> settings = new HashMap<String, String>();
		// The file root is the phone's home folder, where l_ made c/photos.
		settings.put("fsRoot", System.getProperty("user.home"));
		new FileSystem().registerImplementation(settings);
		Phone.onEventThread(() -> new MediaMenuAction(1).execute());
	}
}
