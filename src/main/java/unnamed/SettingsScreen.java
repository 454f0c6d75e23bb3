package unnamed;

/*
 * The settings screen: six choice lists, one under the other (language, auto-save of the profile, the Yahoo link,
 * saving the account, sound, presence). A choice takes effect at once through the list's action; when the screen
 * closes, the choices are kept in the settings slots (the language in slot 16 by Strings.setLanguage; sound 12 and
 * the Yahoo link 13: the index of the choice; auto-save 18 and saving the account 19: "1" = on; presence 37) and a new
 * presence goes to the server. Options and Game read the slots back at start.
 */
public class SettingsScreen extends BaseScreen {
	private ChoiceList languageChoice;
	private ChoiceList firstChoice;
	private ChoiceList proxyChoice;
	private ChoiceList singleChoice;
	private ChoiceList soundChoice;
	private ChoiceList statusChoice;

	public SettingsScreen() {
		build();
	}

	// (re)builds the lists in the language in use, each on its current value
	void build() {
		Strings texts = Strings.getInstance();
		String[][] choices = texts.settingsChoices();
		title = texts.settingsLabel;
		items = new Widget[0];
		languageChoice = addChoice(choices[0], "1".equals(SettingsStore.settingValues[16]) ? 1 : 0, new LanguageAction(this));
		firstChoice = addChoice(choices[1], Game.firstOption ? 0 : 1, new ProfileAutoSaveAction(this));
		proxyChoice = addChoice(choices[2], Options.proxyMode, new ProxyModeAction(this));
		singleChoice = addChoice(choices[3], Game.singleOption ? 0 : 1, new SaveAccountAction(this));
		soundChoice = addChoice(choices[4], Options.soundEnabled ? 0 : 1, new SoundToggleAction(this));
		statusChoice = addChoice(choices[5], Options.statusMode, new StatusSelectAction(this));
		clearItems();
		addItem(new MenuItem(texts.helpLabel, new OpenHelpAction(this)));
		layout();
	}

	private ChoiceList addChoice(String[] choice, int value, Action listener) {
		String[] labels = new String[choice.length - 1];
		System.arraycopy(choice, 1, labels, 0, labels.length);
		ChoiceList list = new ChoiceList(choice[0], labels, 10, 0);
		list.select(value, false);
		list.listener = listener;
		addItem(list);
		return list;
	}

	protected void layout() {
		int top = headerHeight + 5 + scrollOffset;
		for (int i = 0; i < items.length; i++) {
			items[i].y = top;
			((ChoiceList) items[i]).relayout();
			top += items[i].width + 5;
		}
		refresh();
	}

	public void onHide() {
		super.onHide();
		SettingsStore.settingValues[12] = String.valueOf(soundChoice.getSelectedIndex());
		SettingsStore.settingValues[13] = String.valueOf(proxyChoice.getSelectedIndex());
		SettingsStore.settingValues[18] = Game.firstOption ? "1" : "0";
		SettingsStore.settingValues[19] = Game.singleOption ? "1" : "0";
		String presence = String.valueOf(statusChoice.getSelectedIndex());
		boolean presenceChanged = !presence.equals(SettingsStore.settingValues[37]);
		SettingsStore.settingValues[37] = presence;
		SettingsStore.getInstance().saveSettings();
		if (presenceChanged) {
			AppController.getInstance().applyMode();
		}
	}

	static ChoiceList getLanguageChoice(SettingsScreen screen) {
		return screen.languageChoice;
	}

	static ChoiceList getFirstChoice(SettingsScreen screen) {
		return screen.firstChoice;
	}

	static ChoiceList getProxyChoice(SettingsScreen screen) {
		return screen.proxyChoice;
	}

	static ChoiceList getSingleChoice(SettingsScreen screen) {
		return screen.singleChoice;
	}

	static ChoiceList getSoundChoice(SettingsScreen screen) {
		return screen.soundChoice;
	}

	static ChoiceList getStatusChoice(SettingsScreen screen) {
		return screen.statusChoice;
	}
}
