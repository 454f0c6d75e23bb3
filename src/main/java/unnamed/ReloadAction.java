/*
 * Asks Game to request the contact groups again.
 */
package unnamed;

// Reload action
class ReloadAction implements Action {

	public void execute() {
		Game.requestContactGroups();
	}
}
