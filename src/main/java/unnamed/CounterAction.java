package unnamed;

class CounterAction implements Action {

  final MenuHandler owner;

  CounterAction(MenuHandler owner) {
    this.owner = owner;
  }

  public void execute() {
    Game.counter += 5;
    SettingsStore.settingValues[5] = String.valueOf(Game.counter);
    SettingsStore.getInstance().saveSettings();
    Game.redraw();
  }
}
