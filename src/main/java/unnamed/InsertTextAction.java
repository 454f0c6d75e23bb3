/*
 * Inserts the smiley text picked in the editor's popup into its input, moves the cursor past it by
 * that text's length, then refreshes the editor.
 */
package unnamed;

class InsertTextAction implements Action {
	final Editor owner;

	InsertTextAction(Editor editor) {
		owner = editor;
	}

	public void execute() {
		owner.input.insert(SmileyTable.smileyTexts[owner.popup.selectedIndex]);
		owner.input.cursor += SmileyTable.smileyTexts[owner.popup.selectedIndex].length();
		owner.update();
	}
}
