package unnamed;

// Shared with me: the files the server keeps for me
class SharedAction implements Action {
	public void execute() {
		Game.showProgress();
		AppController.getInstance().openPage("files");
	}
}
