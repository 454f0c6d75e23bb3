package unnamed;

// Help: the server's help page
class HelpAction implements Action {
	final ContactScreen owner;

	HelpAction(ContactScreen owner) {
		this.owner = owner;
	}

	public void execute() {
		Game.showProgress();
		AppController.getInstance().openPage("ola/help/2010/07/olaken2");
	}
}
