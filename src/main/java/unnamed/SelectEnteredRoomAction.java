package unnamed;

class SelectEnteredRoomAction implements Action {
	final MenuScreen2 owner;

	SelectEnteredRoomAction(MenuScreen2 owner) {
		this.owner = owner;
	}

	// after the members of the entered room came: its row is selected and the pane scrolls to it
	public void execute() {
		// The room's index in the contact list selects the same index in the command bar.
		owner.commandBar.setSelectedIndex(owner.contactList.indexOf(MenuScreen2.getActive(owner).getKey()));
	}
}
