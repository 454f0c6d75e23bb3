/*
 * Passes key code 13 with argument -1 to the editor's key handler.
 */
package unnamed;

class ShowMenuAction2 implements Action {
	
	final Editor game;
	
	ShowMenuAction2(Editor _game) {
		game = _game;
	}
	
	public void execute() {
		game.handleKey(13, -1);
	}
}
