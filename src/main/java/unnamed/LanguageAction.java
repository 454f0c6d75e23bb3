package unnamed;

class LogoutAction implements Action {
	final SettingsScreen owner;

	LogoutAction(SettingsScreen owner) {
		this.owner = owner;
	}

	public void execute() {
		Strings.getInstance().setLanguage(SettingsScreen.getLanguageChoice(owner).getSelectedIndex());
		Game.showMessage(Strings.getInstance().helpText);
	}
}
