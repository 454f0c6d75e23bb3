package unnamed;

class ApplyEditAction implements Action {
	final Editor owner;

	ApplyEditAction(Editor editor) {
		owner = editor;
	}

	public void execute() {
		owner.input.insert(Game.clipboard);
		owner.input.cursor += Game.clipboard.length();
		owner.focusInput();
	}
}
