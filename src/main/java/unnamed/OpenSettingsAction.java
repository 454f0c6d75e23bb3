package unnamed;

class OpenSettingsAction implements Action {

    final GameStoreScreen owner;

    OpenSettingsAction(GameStoreScreen owner) {
	this.owner = owner;
    }

    public void execute() {
	Game.openSettings();
    }
}
