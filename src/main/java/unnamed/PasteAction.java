package unnamed;

class PasteAction implements Action {
	final Editor owner;

	PasteAction(Editor editor) {
		owner = editor;
	}

	public void execute() {
		owner.input.insert(Game.clipboard);
		// The cursor moves past the pasted text: pasting "hello" moves it 5 places.
		owner.input.cursor += Game.clipboard.length();
		owner.focusInput();
	}
}
