package unnamed;

//Add action to the confirm dialog
class SaveShareAction implements Action {
	
	final ConfirmShareAction owner;

	SaveShareAction(final ConfirmShareAction owner) {
		this.owner = owner;
	}

	public void execute() {
		// Blank or whitespace-only text does nothing and the dialog stays open. The untrimmed text
		// is what gets sent.
		if (TextUtil.trim(Game.textInput.getText()) != null && TextUtil.trim(Game.textInput.getText()).length() > 0) {
			AppController.getInstance().sendShare(Game.textInput.getText(), LoginScreen.SHARE);
			Game.openAddress(Game.textInput.getText(), null);
			//Hide the waiting illustration
			Game.closeDialog();
			//Show an info popup to the user

			Game.showMessage(Strings.getInstance().shareSentMessage);
		}
	}
}
