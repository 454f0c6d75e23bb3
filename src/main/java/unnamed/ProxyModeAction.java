/*
 * Maps the proxy choice to Options.proxyMode: index 0 gives 0, any other index gives 1.
 */
package unnamed;

class ProxyModeAction implements Action {
	final SettingsScreen owner;

	ProxyModeAction(SettingsScreen owner) {
		this.owner = owner;
	}

	public void execute() {
		switch (SettingsScreen.getProxyChoice(owner).getSelectedIndex()) {
			case 0:
				Options.proxyMode = 0;
				break;
			default:
				Options.proxyMode = 1;
		}

	}
}
