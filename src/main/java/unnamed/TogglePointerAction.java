package unnamed;

// Menu "stop": stops (or starts again) the dancing smiley over the chosen egg; the plain pointer shows instead
class TogglePointerAction implements Action {
	final SlotGameScreen owner;

	TogglePointerAction(SlotGameScreen owner) {
		this.owner = owner;
	}

	public void execute() {
		SlotGameScreen.setAnimating(!SlotGameScreen.isAnimating());
		// Repaints so the smiley or the plain pointer shows the change.
		owner.repaint();
	}
}
