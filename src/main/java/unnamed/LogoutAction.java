/*
 * Shows progress, then hands logout to AppController.
 */
package unnamed;

class LogoutAction implements Action {

    final BaseScreen owner;

    LogoutAction(BaseScreen owner) {
	this.owner = owner;
    }

    public void execute() {
	Game.showProgress();
	AppController.getInstance().logout();
    }
}
