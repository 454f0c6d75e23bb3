/*
 * Opens the settings view through Game.openSettings.
 */
package unnamed;

class OpenSettingsAction implements Action {

    final BaseScreen owner;

    OpenSettingsAction(BaseScreen owner) {
	this.owner = owner;
    }

    public void execute() {
	Game.openSettings();
    }
}
