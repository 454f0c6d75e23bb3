package unnamed;

// Yes to leaving from the contact screen: the program quits
class ConfirmExitAction implements Action {
	final ContactScreen owner;

	ConfirmExitAction(ContactScreen owner) {
		this.owner = owner;
	}

	public void execute() {
		Game.closeDialog();
		Game.changeState((short) 9);
	}
}
