/*
 * Copies the status choice into Options.statusMode: indexes 0, 1 and 2 map to themselves, any
 * other index to 3.
 */
package unnamed;

class StatusSelectAction implements Action {
	final SettingsScreen owner;

	StatusSelectAction(SettingsScreen owner) {
		this.owner = owner;
	}

	public void execute() {
		switch (SettingsScreen.getStatusChoice(owner).getSelectedIndex()) {
			case 0:
				Options.statusMode = 0;
				break;
			case 1:
				Options.statusMode = 1;
				break;
			case 2:
				Options.statusMode = 2;
				break;
			default:
				Options.statusMode = 3;
		}

	}
}
