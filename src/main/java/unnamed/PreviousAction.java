package unnamed;

class PreviousAction implements Action {
	final MenuScreen2 owner;

	PreviousAction(MenuScreen2 owner) {
		this.owner = owner;
	}

	// the previous page of the rooms list
	public void execute() {
		if (owner.page > 0) {
			owner.page--;
		}
		Game.showProgress();
		AppController.getInstance().requestList(owner.page, true);
	}
}
