/*
 * Clears the game history, then redraws so the cleared state shows.
 */
package unnamed;

class ClearAction implements Action {

  final MenuHandler owner;

  ClearAction(MenuHandler owner) {
    this.owner = owner;
  }

  public void execute() {
    Game.clearHistory();
    Game.redraw();
  }
}
