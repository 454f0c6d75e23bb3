/*
 * Turns Options.soundEnabled on when the sound choice is at index 0 and off for any other index.
 */
package unnamed;

class SoundToggleAction implements Action {
	final SettingsScreen owner;

	SoundToggleAction(SettingsScreen owner) {
		this.owner = owner;
	}

	public void execute() {
		if (SettingsScreen.getSoundChoice(owner).getSelectedIndex() == 0) {
			Options.soundEnabled = true;
		} else {
			Options.soundEnabled = false;
		}

	}
}
