package unnamed;

class GoToAddressAction implements Action {
	final Menu owner;
	private final String suffix;

	GoToAddressAction(Menu menu, String s) {
		owner = menu;
		suffix = s;
	}

	public void execute() {
		// Blank or all-space input does nothing and leaves the dialog open.
		if (Game.textInput.getText() != null && TextUtil.trim(Game.textInput.getText()).length() > 0) {
			// The suffix is appended to the raw text, untrimmed.
			String s = new StringBuffer(String.valueOf(Game.textInput.getText())).append(suffix).toString();
			AppController.getInstance().openPage(s);
			Game.openAddress(s, null);
			Game.closeDialog();
			Game.showMessage(Strings.getInstance().openingPageMessage);
		}
	}
}
