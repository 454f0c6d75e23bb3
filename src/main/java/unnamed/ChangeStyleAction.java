package unnamed;

/*
 * Style in the chat menu: the input takes the next text style (plain, bold, italic, underlined).
 */
class ChangeStyleAction implements Action {
	final Editor owner;

	ChangeStyleAction(Editor owner) {
		this.owner = owner;
	}

	public void execute() {
		Game.currentStyle = (Game.currentStyle + 1) % 4;
		new ApplyStyleAction(owner).execute();
	}
}
