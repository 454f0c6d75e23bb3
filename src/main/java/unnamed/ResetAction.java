package unnamed;

class ResetAction implements Action {
	final Channel owner;

	ResetAction(Channel channel) {
		owner = channel;
	}

	public void execute() {
		Game.clearPending();
		AppController.getInstance().resetState();
	}
}
