package unnamed;

// Menu "back": leaves the slot game
class ExitGameAction implements Action {
	final SlotGameScreen owner;

	ExitGameAction(SlotGameScreen owner) {
		this.owner = owner;
	}

	public void execute() {
		// The slot screen is reset before Game.goBack shows the screen before it.
		owner.reset();
		Game.goBack();
	}
}
