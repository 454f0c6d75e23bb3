package unnamed;

class CloseDialogAction implements Action {

    final ConfirmQuitAction owner;

    CloseDialogAction(ConfirmQuitAction owner) {
	this.owner = owner;
    }

    public void execute() {
	Game.closeDialog();
    }
}
