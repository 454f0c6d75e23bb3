package unnamed;

//Add action to the confirm dialog
class SaveShareAction implements Action {
	
	final ConfirmShareAction owner;

	SaveShareAction(final ConfirmShareAction owner) {
		this.owner = owner;
	}

	public void execute() {
		if (Fonts.trimToNull(Gui.shareForm.getText()) != null && Fonts.trimToNull(Gui.shareForm.getText()).length() > 0) {
			AppController.getInstance().sendShare(Gui.shareForm.getText(), LoginScreen.SHARE);
			Gui.openScreen(Gui.shareForm.getText(), LoginScreen.SHARE);
			//Hide the waiting illustration
			Gui.hideWait();
			//Show an info popup to the user

			Gui.showError(Strings.getInstance().shareSentMessage);
		}
	}
}
