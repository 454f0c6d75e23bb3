/*
 * Shows the editor's default view when its panel's mode is 0; any other mode closes the editor.
 */
package unnamed;

class ConditionalAction implements Action {
	final Editor owner;

	ConditionalAction(Editor editor) {
		owner = editor;
	}

	public void execute() {
		if (Editor.getPanel(owner).mode == 0)
			Editor.showDefault(owner);
		else
			owner.close();
	}
}
