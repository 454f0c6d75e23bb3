package unnamed;

// Help of the contact screen: its help text
class ShowContactHelpAction implements Action {
	final ContactScreen owner;

	ShowContactHelpAction(ContactScreen owner) {
		this.owner = owner;
	}

	/**
	 * The help text is read at each run, so it follows the current language.
	 */
	public void execute() {
		Game.showMessage(Strings.getInstance().helpText);
	}
}
