/*
 * Passes the editor's current input text to the game's share call.
 */
package unnamed;

class ShareAction implements Action {

	final Editor owner;

	ShareAction(Editor editor) {
		owner = editor;
	}

	public void execute() {
		Game.share(owner.input.getText());
	}
}
