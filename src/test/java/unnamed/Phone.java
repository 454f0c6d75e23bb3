package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import javax.microedition.lcdui.Command;

import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

import com.mg.ola.me.main.OlaMEMIDlet;

import olaserver.OlaServer;

/*
 * Test helper: starts the MIDlet in MicroEmulator's default device with no window, as org.microemu.app.Headless does,
 * pointed at a server stand-in on this machine, and works its keys and text boxes as a user would.
 */
class Phone {
	// what the phone asked its platform to open (links, SMS): MicroEmulator only logs platformRequest
	static final List<String> requests = new ArrayList<String>();

	// the server stand-in on free ports of this machine, its users all with one password
	static OlaServer server(String password, String... names) throws IOException {
		// A name given twice keeps one entry; every user gets the same password.
		Map<String, String> users = new HashMap<String, String>();
		for (String name : names) {
			users.put(name, password);
		}
		// Port 0 for both servers, so each start gets ports free at that moment; the phone learns
		// them only through the jad written in start.
		return new OlaServer(0, 0, users).start();
	}

	// starts the MIDlet; rms is "memory" or "file" (then the record stores live under user.home)
	static void start(int olaPort, int yahooPort, String rms) throws Exception {
		// The MIDlet reads its server addresses from this jad's properties, one "key: value" per
		// line.
		File jad = File.createTempFile("ola", ".jad");
		jad.deleteOnExit();
		FileWriter out = new FileWriter(jad);
		out.write("Ola-Server: socket://127.0.0.1:" + olaPort + "\nYahoo-Server: socket://127.0.0.1:" + yahooPort + "\n");
		out.close();
		List<String> args = new ArrayList<String>();
		args.add("--usesystemclassloader");
		args.add("--rms");
		args.add(rms);
		args.add("--propertiesjad");
		args.add(jad.getPath());
		args.add(OlaMEMIDlet.class.getName());
		// Registered before the emulator starts, so requests made while it boots are caught too;
		// the emulator's threads add here, hence the lock.
		Message.addListener(new MessageListener() {
			public void showMessage(int level, String title, String text, Throwable throwable) {
				synchronized (requests) {
					requests.add(text);
				}
			}
		});
		org.microemu.app.Headless.main(args.toArray(new String[0]));
		// with its boxes slid into place, where a tap finds them
		waitFor("the login screen", new Condition() {
			public boolean holds() {
				if (!(Game.screen instanceof LoginScreen) || OlaMEMIDlet.display.getCurrent() != Game.canvas) {
					return false;
				}
				CheckBoxItem box = LoginScreen.getAutoLoginBox((LoginScreen) Game.screen);
				return box.x == box.targetX;
			}
		});
	}

	// a restart: runs test.method() in a new JVM on a phone whose record stores are files under home
	static void inNewJvm(File home, int olaPort, int yahooPort, Class<?> test, String method) throws Exception {
		File log = File.createTempFile("phone", ".log");
		log.deleteOnExit();
		// The child runs Phone.main with the same class path. user.home points at home, so its
		// file record stores are the ones the parent reads after its own start.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Djava.awt.headless=true",
				"-Duser.home=" + home, "-cp", System.getProperty("java.class.path"), Phone.class.getName(),
				String.valueOf(olaPort), String.valueOf(yahooPort), test.getName(), method)
				.redirectErrorStream(true).redirectOutput(log).start();
		if (p.waitFor() != 0) {
			// the end of what the phone printed: the failure
			String output = new String(Files.readAllBytes(log.toPath()), "UTF-8");
			throw new AssertionError(test.getSimpleName() + "." + method + " failed in its own JVM: "
					+ output.substring(Math.max(0, output.length() - 2000)));
		}
	}

	public static void main(String[] args) throws Exception {
		// 1 unless the test method returned normally; inNewJvm treats any nonzero exit as the
		// failure.
		int status = 1;
		try {
			start(Integer.parseInt(args[0]), Integer.parseInt(args[1]), "file");
			Class.forName(args[2]).getMethod(args[3]).invoke(null);
			status = 0;
		} catch (java.lang.reflect.InvocationTargetException e) {
			// The test's own exception, not reflection's wrapper.
			e.getCause().printStackTrace();
		} finally {
			// Exits in finally: the emulator's threads would otherwise keep this JVM alive and
			// inNewJvm waiting.
			System.exit(status);
		}
	}

	interface Condition {
		boolean holds();
	}

	/**
	 * At most 600 polls 50 ms apart: about 30 seconds before failing.
	 */
	static void waitFor(String what, Condition condition) throws InterruptedException {
		for (int i = 0; i < 600; i++) {
			if (condition.holds()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	static void press(int keyCode) {
		// Pressed and released in one event run, so nothing else is handled between the two.
		onEventThread(() -> {
			Game.canvas.keyPressed(keyCode);
			Game.canvas.keyReleased(keyCode);
		});
	}

	static void tap(int x, int y) {
		onEventThread(() -> {
			Game.canvas.pointerPressed(x, y);
			Game.canvas.pointerReleased(x, y);
		});
	}

	// keys, taps and commands reach the MIDlet on the phone's event thread, as the phone's own do: a repaint asked
	// from another thread at the moment the phone paints fails in MicroEmulator's EventDispatcher.put
	static void onEventThread(Runnable event) {
		// get blocks until the event thread has run it, so the caller sees its effects.
		FutureTask<Object> task = new FutureTask<Object>(event, null);
		OlaMEMIDlet.display.callSerially(task);
		try {
			task.get();
		} catch (ExecutionException e) {
			// A Runnable throws no checked exception, so the cause is an Error (such as a failed
			// assertion) or a RuntimeException; each is rethrown as it is.
			if (e.getCause() instanceof Error) {
				throw (Error) e.getCause();
			}
			throw (RuntimeException) e.getCause();
		} catch (InterruptedException e) {
			// Wrapped because the signature declares no InterruptedException.
			throw new AssertionError(e);
		}
	}

	// the phone's text box is open: type the text and press its OK
	static void type(String text) throws InterruptedException {
		InputTextBox box = textBox();
		onEventThread(() -> {
			box.setString(text);
			box.commandAction(new Command(Strings.getInstance().ok, Command.ITEM, 0), box);
		});
		// The box closes asynchronously; the next key must reach the canvas, not the box.
		waitFor("the canvas", new Condition() {
			public boolean holds() {
				return OlaMEMIDlet.display.getCurrent() == Game.canvas;
			}
		});
	}

	// the phone's text box, once it is on show
	static InputTextBox textBox() throws InterruptedException {
		waitFor("the text box", new Condition() {
			public boolean holds() {
				return OlaMEMIDlet.display.getCurrent() instanceof InputTextBox;
			}
		});
		return (InputTextBox) OlaMEMIDlet.display.getCurrent();
	}

	// the login screen on show: its name and password fields typed, then its first menu item (Log in)
	static void logIn(String name, String password) throws InterruptedException {
		LoginScreen login = (LoginScreen) Game.screen;
		// Focus starts from a known field whatever the screen last had selected.
		onEventThread(() -> login.clearSelection());
		onEventThread(() -> login.nameField.setSelected(true));
		press(-5);
		type(name);
		// Down from the name field to the password field.
		press(-2);
		press(-5);
		type(password);
		// Fired at the menu's first row, which is Log in.
		press(-6);
		press(-5);
	}

	// logIn, then the contact screens are up and nothing is waiting
	static void signIn(String name, String password) throws InterruptedException {
		logIn(name, password);
		waitFor("the sign-in", new Condition() {
			public boolean holds() {
				return AppController.getInstance().connected && Game.tabsVisible && Game.popups.isEmpty();
			}
		});
	}

	// the contact screen's main menu, one of its submenus, then one of their items
	static void fromMenu(MenuItem submenu, MenuItem item) {
		if (Game.tabsVisible) {
			press(-5);
		}
		press(-6);
		choose(submenu);
		choose(item);
	}

	// the contact submenu's Log out: back on the login screen with nothing on top
	static void signOut() throws InterruptedException {
		fromMenu(Game.contactScreen.backItem, Game.contactScreen.logoutItem);
		waitFor("the login screen", new Condition() {
			public boolean holds() {
				return Game.screen instanceof LoginScreen && !Game.tabsVisible && Game.popups.isEmpty();
			}
		});
	}

	// the menu open on the screen on show: down to this item, then fire
	static void choose(MenuItem item) {
		BaseScreen screen = Game.current();
		int index = screen.activeMenu.indexOf(item);
		// Checked before the loop, which would otherwise press down forever.
		if (index < 0) {
			throw new AssertionError(item.text + " is not in the menu");
		}
		// menuIndex is read again after every press.
		while (screen.menuIndex != index) {
			press(-2);
		}
		press(-5);
	}

	// waits for a box whose text starts so
	static void waitForPopup(final String start) throws InterruptedException {
		waitFor("a box saying " + start, new Condition() {
			public boolean holds() {
				return popupText() != null && popupText().startsWith(start);
			}
		});
	}

	// the phone asked its platform to open a link or an SMS holding part
	static boolean requested(String part) {
		synchronized (requests) {
			// The lock matches the listener's, which adds from another thread.
			return requests.toString().contains(part);
		}
	}

	// the entry with this text of the menu on show
	static void choose(String text) {
		BaseScreen screen = Game.current();
		// At most one press per row, so a missing entry fails instead of looping; a null menu
		// fails at once.
		for (int i = 0; screen.activeMenu != null && i < screen.activeMenu.size(); i++) {
			if (((MenuItem) screen.activeMenu.get(screen.menuIndex)).text.equals(text)) {
				press(-5);
				return;
			}
			press(-2);
		}
		throw new AssertionError("no entry " + text);
	}

	// the contacts tab, the contact's row, its Message entry: the chat screen with that contact
	static Editor openChat(String id) {
		onEventThread(() -> Game.getTabStrip().selectTabByName("contacts"));
		ItemList list = Game.contactScreen.getContactList();
		while (list.getSelected() != list.find(id)) {
			press(-2);
		}
		press(-5);
		choose(Strings.getInstance().messageLabel);
		return Game.chatScreen;
	}

	// the text of the dialog, message or wait box on top, or null
	static String popupText() {
		// The last popup is the one on top.
		return Game.popups.isEmpty() ? null : ((Popup) Game.popups.lastElement()).text;
	}
}
