/*
 * Sets Game.firstOption true exactly when the first choice is at index 0; SettingsSaveAction
 * writes it to slot 18.
 */
package unnamed;

class ProfileAutoSaveAction implements Action {
	final SettingsScreen owner;

	ProfileAutoSaveAction(SettingsScreen owner) {
		this.owner = owner;
	}

	public void execute() {
		Game.firstOption = SettingsScreen.getFirstChoice(owner).getSelectedIndex() == 0;
	}
}
