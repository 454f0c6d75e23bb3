/*
 * Clears the history of the chat view attached to the owning editor.
 */
package unnamed;

class ClearEditorAction implements Action {

    final Editor owner;

    ClearEditorAction(Editor owner) {
	this.owner = owner;
    }

    public void execute() {
	Editor.getChatView(owner).clearHistory();
    }
}
