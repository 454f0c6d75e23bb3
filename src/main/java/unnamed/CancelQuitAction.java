package unnamed;

// The "No" of the quit dialog: the program goes on
class CancelQuitAction implements Action {

    final ConfirmQuitAction owner;

    CancelQuitAction(ConfirmQuitAction owner) {
	this.owner = owner;
    }

    public void execute() {
	Game.closeDialog();
    }
}
