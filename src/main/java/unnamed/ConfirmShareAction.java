/*
 * Opens a share dialog whose OK runs SaveShareAction and whose cancel runs the shared cancel
 * action, then caps the shared text input that SaveShareAction reads at 140 characters.
 */
package unnamed;

//Confirmation dialog for a share
class ConfirmShareAction implements Action {
	public ConfirmShareAction() {
	}

	public void execute() {
		String[] array = new String[2];
		array[0] = Strings.getInstance().okLabel;
		array[1] = Strings.getInstance().cancelLabel;
		Action[] array2 = { new SaveShareAction(this), Game.cancelAction };
		Game.showDialog(Strings.getInstance().shareTitle, array, array2, 4);
		Game.textInput.setMaxLength(140);
	}
}
