/*
 * Shows the localized help text as a message.
 */
package unnamed;

class OpenHelpAction implements Action {
	final SettingsScreen owner;

	OpenHelpAction(SettingsScreen owner) {
		this.owner = owner;
	}

	public void execute() {
		Game.showMessage(Strings.getInstance().helpText);
	}
}
