/*
 * Marks exit as requested, then shows a quit dialog whose yes button runs QuitAction and whose no
 * button runs CancelQuitAction.
 */
package unnamed;

class ConfirmQuitAction implements Action {

    ConfirmQuitAction() {
    }

    public void execute() {
	LoginScreen.exitRequested = true;
	String buttons[] = { Strings.getInstance().yesButton, Strings.getInstance().noButton };
	Action actions[] = { new QuitAction(this),
		new CancelQuitAction(this) };
	Game.showDialog(Strings.getInstance().quitPrompt, buttons, actions, 1);
    }
}
