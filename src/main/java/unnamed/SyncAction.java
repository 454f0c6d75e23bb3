/*
 * Redraws, clears pending state, then hands Game.syncList to the controller to synchronise.
 */
package unnamed;

class SyncAction implements Action {

  final MenuHandler screen;

  SyncAction(MenuHandler screen) {
    this.screen = screen;
  }
  
  public void execute() {
    Game.redraw();
    Game.clearPending();
    AppController.getInstance().sync(Game.syncList);
  }
}
