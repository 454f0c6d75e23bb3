package unnamed;

// Asks the server for its game store; its answer (S101) opens GameStoreScreen
class GameStoreAction implements Action {
	public void execute() {
		Game.showProgress();
		AppController.getInstance().openPage("games");
	}
}
