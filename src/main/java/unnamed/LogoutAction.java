package unnamed;

class LogoutAction implements Action {

    LogoutAction() {
    }

    public void execute() {
	Game.showProgress();
	AppController.getInstance().logout();
    }
}
