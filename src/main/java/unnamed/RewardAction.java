package unnamed;

// OK on "you won 1 Ola egg" (an egg with no prize): the dialog closes; the spin was already counted
class RewardAction implements Action {
	final SlotGameScreen owner;

	RewardAction(SlotGameScreen owner) {
		this.owner = owner;
	}

	public void execute() {
		Game.closeDialog();
	}
}
