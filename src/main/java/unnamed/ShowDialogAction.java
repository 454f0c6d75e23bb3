/*
 * Shows a settings confirmation dialog whose confirm runs a settings save action built from this
 * action and whose cancel uses the shared cancel action.
 */
package unnamed;

class ShowDialogAction implements Action {
	final GameMenuScreen owner;

	ShowDialogAction(GameMenuScreen screen) {
		owner = screen;
	}

	public void execute() {
		String labels[] = { Strings.getInstance().confirm, Strings.getInstance().cancel };
		Action actions[] = { new SettingsSaveAction(this), Game.cancelAction };
		Game.showDialog(Strings.getInstance().settingsPrompt, labels, actions, 1);
	}

	/**
	 * Static accessor lets that save action reach the owning screen.
	 */
	static GameMenuScreen getOwner(ShowDialogAction action) {
		return action.owner;
	}
}
