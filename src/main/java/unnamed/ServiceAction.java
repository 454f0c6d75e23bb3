package unnamed;

// Services: the home page of the server's services
class ServiceAction implements Action {
	final ContactScreen owner;

	ServiceAction(ContactScreen owner) {
		this.owner = owner;
	}

	public void execute() {
		Game.showProgress();
		// A null page stands for the home page.
		AppController.getInstance().openPage(null);
	}
}
