package unnamed;

// Update: my status message, typed in a dialog ('#' and '*' open it too); or OK in the notice of a new version of the
// program (the settings' update prompt): the notice is read and goes
class UpdateAction implements Action {
	// the contact screen; none for the update notice
	final ContactScreen owner;

	UpdateAction(ContactScreen owner) {
		this.owner = owner;
	}

	UpdateAction(SettingsStore settings) {
		owner = null;
	}

	public void execute() {
		if (owner == null) {
			Game.closeDialog();
			return;
		}
		Game.showDialog(Strings.getInstance().updateLabel, new String[] { Strings.getInstance().okLabel,
				Strings.getInstance().cancelLabel }, new Action[] { new SaveStatusAction(owner), Game.cancelAction }, 4);
		Game.textInput.setMaxLength(140);
		if (Game.statusMessage != null) {
			Game.textInput.setText(Game.statusMessage);
		}
	}
}
