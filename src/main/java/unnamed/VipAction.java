package unnamed;

// Opens the VIP screen (an item of the main menu)
class VipAction implements Action {
	public void execute() {
		// A new VipScreen is built each time this is opened.
		new VipScreen().show();
	}
}
