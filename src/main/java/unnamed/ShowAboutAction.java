/*
 * Shows the about text with accept and no buttons; accept runs AcceptAboutAction and no runs the
 * shared cancel action.
 */
package unnamed;

class ShowAboutAction implements Action {

    ShowAboutAction() {
    }

    public void execute() {
	String[] buttons = { Strings.getInstance().acceptButton, Strings.getInstance().noButton };
	Action[] actions = { new AcceptAboutAction(this),
		Game.cancelAction };
	Game.showDialog(Strings.getInstance().aboutText, buttons, actions, 1);
    }
}
