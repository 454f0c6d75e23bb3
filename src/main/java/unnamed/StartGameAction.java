package unnamed;

// Menu "start": a new round with a fresh row of eggs, as many as the spins left allow
class StartGameAction implements Action {
	final SlotGameScreen owner;

	StartGameAction(SlotGameScreen owner) {
		this.owner = owner;
	}

	public void execute() {
		owner.reset();
		owner.items = new Widget[0];
		SlotGameScreen.setSpunCount(owner, 0);
		SlotGameScreen.initGameOf(owner);
		SlotGameScreen.getSpinButton(owner).caption = Strings.getInstance().spinText;
	}
}
