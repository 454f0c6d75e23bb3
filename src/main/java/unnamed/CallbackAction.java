package unnamed;

/*
 * Run once the SMS of an action form was handed to the phone: the user is told it went.
 */
class CallbackAction implements Action {
	final ConfirmForm owner;

	CallbackAction(ConfirmForm owner) {
		this.owner = owner;
	}

	public void execute() {
		Game.showMessage(Strings.getInstance().sentText);
	}
}
