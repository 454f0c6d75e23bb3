package unnamed;

class NextAction implements Action {
	final MenuScreen2 owner;

	NextAction(MenuScreen2 owner) {
		this.owner = owner;
	}

	// the next page of the rooms list
	public void execute() {
		owner.page++;
		Game.showProgress();
		AppController.getInstance().requestList(owner.page, true);
	}
}
