package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import com.mg.ola.me.main.OlaMEMIDlet;

/*
 * The MIDlet starts on the login screen; its fields, check boxes and menu; leaving; the remembered login.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginTest {
	/**
	 * The phone's home folder, shared by the first start in its own JVM and by the start of this
	 * JVM.
	 */
	static File home;

	/**
	 * user.home is set before either start, so the saved login lands in this test's folder and is
	 * read back on the second start.
	 */
	@BeforeClass
	public static void startPhone() throws Exception {
		home = Files.createTempDirectory("phone").toFile();
		System.setProperty("user.home", home.getPath());
		// the first start of the phone: a name and the auto-login box saved with the menu's Save, no sign-in
		Phone.inNewJvm(home, 1, 1, LoginTest.class, "saveLoginOnFirstStart");
		// Starts on what saveLoginOnFirstStart saved; b_ checks that it came back.
		Phone.start(1, 1, "file");
	}

	/**
	 * Runs in the first JVM: the name goes into the name field, three moves down reach the
	 * auto-login box and the press checks it, then the menu's Save stores the login.
	 */
	public static void saveLoginOnFirstStart() throws Exception {
		LoginScreen login = (LoginScreen) Game.screen;
		Phone.press(-5);
		Phone.type("Alice");
		Phone.press(-2);
		Phone.press(-2);
		Phone.press(-2);
		Phone.press(-5);
		assertTrue(LoginScreen.getAutoLoginBox(login).checked);
		Phone.press(-6);
		// The menu's Save is chosen by setting the index directly, so the path does not depend on
		// where Save sits in the menu.
		login.menuIndex = login.menuItems.indexOf(saveItem(login));
		Phone.press(-5);
	}

	static MenuItem saveItem(LoginScreen login) {
		for (int i = 0; i < login.menuItems.size(); i++) {
			MenuItem item = (MenuItem) login.menuItems.get(i);
			if (item.text.equals(Strings.getInstance().saveText)) {
				return item;
			}
		}
		// Fails the first-start JVM loudly when no item reads as the Save text.
		throw new AssertionError("no Save item");
	}

	/**
	 * The methods run in name order: b_ needs nothing changed before it, and e_ ends the MIDlet,
	 * so it must stay last.
	 */
	@Test
	public void a_startsOnTheLoginScreenWithItsFieldsBoxesAndMenu() {
		LoginScreen login = (LoginScreen) Game.screen;
		// The layout is the name field first, the masked message field, then the remember and
		// auto-login boxes at 2 and 3.
		assertTrue(login.items[0] instanceof TextField2);
		assertTrue(login.messageField.masked);
		assertTrue(login.items[2] instanceof CheckBoxItem);
		assertTrue(login.items[3] instanceof CheckBoxItem);
		// As the asserts show, this key opens the menu and the one at the end closes it again.
		Phone.press(-6);
		assertNotNull(login.activeMenu);
		// The menu's items and their order, compared one by one and by count.
		String[] expected = { Strings.getInstance().loginText, Strings.getInstance().logoutText,
				Strings.getInstance().saveText, Strings.getInstance().moreText, Strings.getInstance().backText };
		assertEquals(expected.length, login.activeMenu.size());
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], ((MenuItem) login.activeMenu.get(i)).text);
		}
		Phone.press(-7);
		assertNull(login.activeMenu);
	}

	@Test
	public void b_theSavedNameAndFlagsComeBackOnTheNextStart() {
		LoginScreen login = (LoginScreen) Game.screen;
		// "Alice" was typed at the first start; the name comes back as "alice".
		assertEquals("alice", login.nameField.getText());
		assertTrue(LoginScreen.getRememberBox(login).checked);
		assertTrue(LoginScreen.getAutoLoginBox(login).checked);
	}

	@Test
	public void c_aFieldOpensTheTextBoxAndShowsWhatIsTyped() throws Exception {
		LoginScreen login = (LoginScreen) Game.screen;
		// Selection is changed on the event thread so it cannot race the phone's own handling of
		// keys.
		Phone.onEventThread(() -> login.clearSelection());
		Phone.onEventThread(() -> login.nameField.setSelected(true));
		Phone.press(-5);
		Phone.type("bob");
		// Once the text is typed, the canvas is on show again and the field holds what was typed.
		assertEquals(Game.canvas, OlaMEMIDlet.display.getCurrent());
		assertEquals("bob", login.nameField.getText());
		Phone.press(-2);
		// One move down from the name field reaches the message field.
		assertTrue(login.messageField.isSelected());
		Phone.press(-5);
		InputTextBox box = Phone.textBox();
		// PASSWORD is a modifier flag, so it is tested by mask and other constraint bits may be
		// set with it.
		assertEquals(TextField.PASSWORD, box.getConstraints() & TextField.PASSWORD);
		Phone.type("secret");
		assertEquals("secret", login.messageField.getText());
	}

	@Test
	public void d_theCheckBoxesToggleWithTheKeysAndThePointer() {
		LoginScreen login = (LoginScreen) Game.screen;
		CheckBoxItem remember = LoginScreen.getRememberBox(login);
		CheckBoxItem autoLogin = LoginScreen.getAutoLoginBox(login);
		Phone.onEventThread(() -> login.clearSelection());
		Phone.onEventThread(() -> remember.setSelected(true));
		// Each toggle is compared with the state before it, so the test holds whichever way the
		// boxes start.
		boolean before = remember.checked;
		Phone.press(-5);
		assertEquals(!before, remember.checked);
		before = autoLogin.checked;
		// A tap a few pixels inside the box toggles it and also selects it.
		Phone.tap(autoLogin.x + 6, autoLogin.y + 4);
		assertEquals(!before, autoLogin.checked);
		assertTrue(autoLogin.isSelected());
	}

	@Test
	public void e_backAtTheLoginScreenAsksToQuitAndYesEndsTheMidlet() throws Exception {
		LoginScreen login = (LoginScreen) Game.screen;
		Phone.press(-6);
		// The last menu item is Back.
		login.menuIndex = login.activeMenu.size() - 1;
		Phone.press(-5);
		assertEquals(Strings.getInstance().quitPrompt, Phone.popupText());
		// In the quit box this key answers Yes.
		Phone.press(-6);
		// The MIDlet ends asynchronously, so the test waits until the current MIDlet is no longer
		// this one.
		Phone.waitFor("the MIDlet to end", new Phone.Condition() {
			public boolean holds() {
				return !(MIDletBridge.getCurrentMIDlet() instanceof OlaMEMIDlet);
			}
		});
	}
}
