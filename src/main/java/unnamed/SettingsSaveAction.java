/*
 * Saves open chat ids as recent, closes dialog and menu, stores Game.firstOption in slot 18 and
 * Game.singleOption in slot 19 as "1" or "0", then switches AppController to mode 0 and shows
 * progress.
 */
package unnamed;

class SettingsSaveAction implements Action {
	final ShowDialogAction owner;

	SettingsSaveAction(ShowDialogAction owner) {
		this.owner = owner;
	}

	public void execute() {
		MessageCache.getInstance().saveRecent(Game.chatPanel.getOpenChatIds());
		Game.closeDialog();
		Game.closeMenu();
		Game.pendingState = 0;
		// Settings are written only if a slot changed: firstOption true with slot 18 at "0" sets
		// "1" and triggers saveSettings; already "1" leaves it.
		boolean changed = false;
		if (Game.firstOption) {
			if (!SettingsStore.settingValues[18].equals("1")) {
				SettingsStore.settingValues[18] = "1";
				changed = true;
			}
		} else if (SettingsStore.settingValues[18].equals("1")) {
			SettingsStore.settingValues[18] = "0";
			changed = true;
		}

		// Errors in the slot 19 update are caught so the save and mode switch below still run;
		// slot 18 has no such guard.
		try {
			if (Game.singleOption) {
				if (!SettingsStore.settingValues[19].equals("1")) {
					SettingsStore.settingValues[19] = "1";
					changed = true;
				}
			} else if (SettingsStore.settingValues[19].equals("1")) {
				SettingsStore.settingValues[19] = "0";
				changed = true;
			}
		} catch (Throwable e) {}

		if (changed) {
			SettingsStore.getInstance().saveSettings();
		}

		AppController.getInstance().setMode((byte) 0);
		Game.refreshLayout();
		Game.setBusy(true);
		Game.showProgress();
	}
}
