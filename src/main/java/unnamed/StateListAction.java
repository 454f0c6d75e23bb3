package unnamed;

class StateListAction implements Action {
	final MenuScreen2 owner;

	StateListAction(MenuScreen2 owner) {
		this.owner = owner;
	}

	// after the members of the entered room came: its row is selected and the pane scrolls to it
	public void execute() {
		owner.commandBar.setSelectedIndex(owner.contactList.indexOf(MenuScreen2.getActive(owner).getKey()));
	}
}
