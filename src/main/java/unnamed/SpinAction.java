package unnamed;

// The spin button: strikes the chosen egg and asks the server what was in it; its answer (S68) reaches
// SlotGameScreen.onResult. Once every egg is open the button reads "done" and leaves the game.
class SpinAction implements Action {
	final SlotGameScreen owner;

	SpinAction(SlotGameScreen owner) {
		this.owner = owner;
	}

	public void execute() {
		if (Strings.getInstance().doneText.equals(SlotGameScreen.getSpinButton(owner).caption)) {
			owner.reset();
			Game.goBack();
			return;
		}
		int slot = SlotGameScreen.getSelectedSlot(owner);
		if (SlotGameScreen.getSpinState(owner) > 0 || SlotGameScreen.getResultTimer(owner) > 0
				|| SlotGameScreen.getSlots(owner)[slot] != 0) {
			return;
		}
		SlotGameScreen.setCode(owner, null);
		SlotGameScreen.setLabel(owner, null);
		SlotGameScreen.setSpinning(owner, false);
		SlotGameScreen.setSpinState(owner, 1);
		AppController.getInstance().requestSpin(slot);
	}
}
