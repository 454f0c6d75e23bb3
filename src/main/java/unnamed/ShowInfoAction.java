package unnamed;

class ShowInfoAction implements Action {
	public void execute() {
		Game.resetDisplay();
		Game.showMessage(Strings.getInstance().versionLabel + " " + Game.version);
	}
}
