package unnamed;

/**
 * Yes of the quit confirmation: the dialog closes, then the program moves to state 9.
 */
class QuitAction implements Action {

    final ConfirmQuitAction owner;

    QuitAction(ConfirmQuitAction owner) {
	this.owner = owner;
    }

    public void execute() {
	Game.closeDialog();
	Game.changeState((short) 9);
    }
}
