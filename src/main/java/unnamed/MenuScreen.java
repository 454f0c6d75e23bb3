package unnamed;

/*
 * A screen with a text to compose and its options: the smiley picker of its input (made on demand by
 * OpenSmileysAction), the option boxes the flag actions tick, the mode it switches, and the SMS number purchases go to.
 */
public class MenuScreen extends BaseScreen {
	// the settings screen, null until one is made: purchases read usePrimary from it
	public static MenuScreen settings;
	/**
	 * Static: one set of option boxes shared by every MenuScreen.
	 */
	public static CheckBoxItem firstOption;
	public static CheckBoxItem secondOption;
	public static CheckBoxItem thirdOption;
	public static CheckBoxItem extraOption;
	public static boolean modeEnabled;

	// send purchase SMS to the primary number (8631, Options.primaryNumber), else to the secondary one
	public boolean usePrimary = true;
	public CheckBoxItem firstFlag;
	public CheckBoxItem secondFlag;
	public String mode;
	// the smiley picker over the input, null until first opened
	SmileyPanel popup;

	// the option boxes were ticked or cleared: show them again
	public void refreshOptions() {
		repaint();
	}

	/**
	 * Null until setSmileyPanel is called.
	 */
	static SmileyPanel getSmileyPanel(MenuScreen screen) {
		return screen.popup;
	}

	static void setSmileyPanel(MenuScreen screen, SmileyPanel panel) {
		screen.popup = panel;
	}
}
