package unnamed;

// Join: the list of rooms, to enter one
class JoinAction implements Action {
	public void execute() {
		Game.showProgress();
		AppController.getInstance().requestList(0, false);
	}
}
