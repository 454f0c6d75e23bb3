/*
 * Rebuilds the editor's item list from its fields, adding the difficulty field only when unlocking
 * is enabled.
 */
package unnamed;

class RefreshAction2 implements Action {
	
	final Editor game;
	
	RefreshAction2(Editor _game) {
		game = _game;
	}
	
	public void execute() {
		game.reset();
		
		game.addItem(game.getNameField());
		game.addItem(game.getHintField());
		game.addItem(game.getMinValueField());
		game.addItem(game.getMaxValueField());
		if (Options.unlockEnabled)
			game.addItem(game.getDifficultyField());
		game.addItem(game.getSoundField());
		game.addItem(game.getMenuField());
		// The status field is set at index 13 rather than appended after the others.
		game.setItem(13, game.getStatusField());
	}
}
