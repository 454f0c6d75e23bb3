package unnamed;

// Help of the contact screen: its help text
class SearchAction implements Action {
	final ContactScreen owner;

	SearchAction(ContactScreen owner) {
		this.owner = owner;
	}

	public void execute() {
		Game.showMessage(Strings.getInstance().helpText);
	}
}
