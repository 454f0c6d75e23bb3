package unnamed;

/*
 * Run once the SMS of an action form was handed to the phone: the user is told it went.
 */
class SmsSentAction implements Action {
	final ConfirmForm owner;

	SmsSentAction(ConfirmForm owner) {
		this.owner = owner;
	}

	public void execute() {
		// Read at each run, so the notice follows the current language.
		Game.showMessage(Strings.getInstance().sentText);
	}
}
