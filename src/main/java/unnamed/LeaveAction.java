package unnamed;

// Leave: the rooms entered are left behind; the next message goes to no room
class LeaveAction implements Action {
	public void execute() {
		AppController.getInstance().leaveRoom();
		// The message shows at once, without waiting for the server.
		Game.showMessage(Strings.getInstance().leaveLabel);
	}
}
