package unnamed;

class BrowserAction implements Action {
    final ContactScreen owner;
  
    BrowserAction(ContactScreen screen) {
        owner = screen;
    }
  
    public void execute() {
        if(Game.browser != null)
            Game.screens.show("browserScreen");
        else {
            Game.resetState();
            AppController.getInstance().startSession(null);
        }
    }
}
