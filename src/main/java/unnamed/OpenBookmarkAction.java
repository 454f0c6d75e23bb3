/*
 * Saves the dialog's text input as a recent pair under the current category, selects the bookmark
 * option, then clears the selection and closes the dialog.
 */
package unnamed;

class OpenBookmarkAction implements Action {
	final Menu owner;

	OpenBookmarkAction(Menu menu) {
		owner = menu;
	}

	public void execute() {
		String s = Game.textInput.getText();
		// Blank input does nothing; input containing '|' only shows the invalid-input message.
		if (s != null && TextUtil.trim(s).length() > 0)
			if (s.indexOf("|") >= 0) {
				Game.showMessage(Strings.getInstance().invalidInputMessage, 5);
			} else {
				SettingsStore.getInstance().addRecentPair(s, Options.category);
				AppController.getInstance().selectOption("bookmark");
				AppController.getInstance().selectOption(null);
				Game.closeDialog();
			}
	}
}
