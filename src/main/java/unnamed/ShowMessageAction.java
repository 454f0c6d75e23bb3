package unnamed;

class ShowMessageAction implements Action {
	public void execute() {
		Game.resetDisplay();
		Game.showMessage(Strings.getInstance().sentText);
	}
}
