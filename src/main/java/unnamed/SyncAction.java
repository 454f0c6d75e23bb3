package unnamed;

class SyncAction implements Action {

  final Object screen;

  SyncAction(Object screen) {
    this.screen = screen;
  }
  
  public void execute() {
    Game.redraw();
    Game.clearPending();
    AppController.getInstance().sync(Game.syncList);
  }
}
