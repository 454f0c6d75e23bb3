package unnamed;

class OpenHelpAction implements Action {

    OpenHelpAction() {
    }

    public void execute() {
	Game.showProgress();
	AppController.getInstance().openPage("ola/help/2010/07/olaken2");
    }
}
