/*
 * Applies the chosen language, rebuilds the settings screen so its labels use the new strings,
 * then shows the help text.
 */
package unnamed;

class LanguageAction implements Action {
	final SettingsScreen owner;

	LanguageAction(SettingsScreen owner) {
		this.owner = owner;
	}

	public void execute() {
		Strings.getInstance().setLanguage(SettingsScreen.getLanguageChoice(owner).getSelectedIndex());
		owner.build();
		Game.showMessage(Strings.getInstance().helpText);
	}
}
