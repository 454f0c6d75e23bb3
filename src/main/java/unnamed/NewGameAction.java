/*
 * Requests a new game with the current opponent and resets the board to state 1, with the timer
 * paused meanwhile.
 */
package unnamed;

class NewGameAction implements Action {
	
	final GameBoard game;
	
	NewGameAction(GameBoard _game) {
		game = _game;
	}
	
	public void execute() {
		Game.stopTimer();
		
		AppController.getInstance().sendNewGame(game.opponent.getId(), (short) 1);
		game.setState((short) 1);
		game.refresh();
		
		Game.startTimer();
	}
}
