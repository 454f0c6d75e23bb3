package unnamed;

// Opens the Ola-egg slot game with the spins the server gave (Game.remaining)
class SlotGameAction implements Action {
	public void execute() {
		new SlotGameScreen().show();
	}
}
