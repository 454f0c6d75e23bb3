package unnamed;

// Help on the about form: the server's help page
class HelpHandler implements Action {

    final AboutForm owner;

    HelpHandler(AboutForm owner) {
	this.owner = owner;
    }

    public void execute() {
	Game.showProgress();
	// A fixed page path; progress is shown before it is asked for.
	AppController.getInstance().openPage("ola/help/2010/07/olaken2");
    }
}
