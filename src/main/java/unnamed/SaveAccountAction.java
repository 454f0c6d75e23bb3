/*
 * Sets Game.singleOption from whether the single choice is at index 0, then shows the saved
 * message; SettingsSaveAction writes it to slot 19.
 */
package unnamed;

class SaveAccountAction implements Action {
	final SettingsScreen owner;

	SaveAccountAction(SettingsScreen owner) {
		this.owner = owner;
	}

	public void execute() {
		Game.singleOption = SettingsScreen.getSingleChoice(owner).getSelectedIndex() == 0;
		Game.showMessage(Strings.getInstance().savedText);
	}
}
