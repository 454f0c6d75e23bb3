package unnamed;

class ExitCancelAction implements Action {

    final ConfirmQuitAction owner;

    ExitCancelAction(ConfirmQuitAction owner) {
	this.owner = owner;
    }

    public void execute() {
	Game.closeDialog();
	Game.changeState((short) 9);
    }
}
