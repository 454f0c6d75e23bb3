package unnamed;

class ExitConfirmAction implements Action {
	ExitConfirmAction(InfoScreen screen) {
		this.owner = screen;
	}

	public void execute() {
		Ui.closeDialog();

		Ui.showMessage(Texts.getInstance().doneMessage);
	}

	final InfoScreen owner;
}
