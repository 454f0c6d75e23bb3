/*
 * Adds 5 to Game.counter, stores it as setting 47, saves all settings, then redraws.
 */
package unnamed;

class CounterAction implements Action {

  final VipScreen owner;

  CounterAction(VipScreen owner) {
    this.owner = owner;
  }

  public void execute() {
    Game.counter += 5;
    SettingsStore.settingValues[47] = String.valueOf(Game.counter);
    SettingsStore.getInstance().saveSettings();
    Game.redraw();
  }
}
