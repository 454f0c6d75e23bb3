package unnamed;

class LeaveRoomAction implements Action {
	final Channel owner;

	LeaveRoomAction(Channel channel) {
		owner = channel;
	}

	public void execute() {
		// Anything pending is cleared first; no message is shown.
		Game.clearPending();
		AppController.getInstance().leaveRoom();
	}
}
