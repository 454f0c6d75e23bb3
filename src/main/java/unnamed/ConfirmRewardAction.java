package unnamed;

// OK on the prize dialog: the prize's code goes to the server, which alone grants it and answers (S0)
class ConfirmRewardAction implements Action {
	final SlotGameScreen owner;

	ConfirmRewardAction(SlotGameScreen owner) {
		this.owner = owner;
	}

	public void execute() {
		Game.closeDialog();
		AppController.getInstance().claimPrize(SlotGameScreen.getCode(owner));
	}
}
