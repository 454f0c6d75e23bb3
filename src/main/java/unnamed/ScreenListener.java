package unnamed;

class ScreenListener implements BoolCallback {
	final MenuScreen2 owner;

	ScreenListener(MenuScreen2 owner) {
		this.owner = owner;
	}

	// the menu of a row opened: the row it acts on stays in view
	public void onChoice(boolean opened) {
		owner.commandBar.ensureVisible();
	}
}
