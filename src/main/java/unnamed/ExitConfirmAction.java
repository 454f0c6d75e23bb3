package unnamed;

class ExitConfirmAction implements Action {
	ExitConfirmAction(InfoScreen screen) {
		this.owner = screen;
	}

	public void execute() {
		Game.closeDialog();

		Game.showMessage(Strings.getInstance().doneMessage);
	}

	final InfoScreen owner;
}
