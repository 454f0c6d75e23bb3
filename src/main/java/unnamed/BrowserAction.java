/*
 * Action that opens the browser view, preparing it first when no browser exists yet.
 */
package unnamed;

class BrowserAction implements Action {
    final ContactScreen owner;
  
    BrowserAction(ContactScreen screen) {
        owner = screen;
    }
  
    public void execute() {
        if(Game.browser != null)
            Game.openBrowser();
        else {
            Game.clearPending();
            Game.openBrowser();
            Game.showProgress();
            AppController.getInstance().openPage(null);
        }
    }
}
