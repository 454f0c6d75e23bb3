package unnamed;

// Chat menu "Game": the board game with the partner of the chat on show
class BoardGameAction implements Action {
	final Editor owner;

	BoardGameAction(Editor owner) {
		this.owner = owner;
	}

	public void execute() {
		GameBoard.of(owner.contact.getId()).show();
	}
}
