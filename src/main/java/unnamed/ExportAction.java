/*
 * Shows an exporting progress message, then hands the editor's current input text to the app
 * controller for export.
 */
package unnamed;

class ExportAction implements Action {
	final Editor owner;

	ExportAction(Editor editor) {
		owner = editor;
	}

	public void execute() {
		Game.showProgress(Strings.getInstance().exportingMessage);
		AppController.getInstance().exportText(owner.input.getText());
	}
}
