package unnamed;

class NewGameAction implements Action {
	
	final Editor game;
	
	NewGameAction(Editor _game) {
		game = _game;
	}
	
	public void execute() {
		Game.stopTimer();
		
		AppController.getInstance().sendNewGame(game.session.getId(), (short) 1);
		game.setState((short) 1);
		game.refresh();
		
		Game.startTimer();
	}
}
