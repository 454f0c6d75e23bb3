package unnamed;

class BrowserAction implements Action {
    final ContactScreen owner;
  
    BrowserAction(ContactScreen screen) {
        owner = screen;
    }
  
    public void execute() {
        if(Game.browser != null)
            Game.getTabStrip().show("browserScreen");
        else {
            Game.clearPending();
            AppController.getInstance().startSession(null);
        }
    }
}
