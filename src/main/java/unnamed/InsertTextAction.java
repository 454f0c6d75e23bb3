package unnamed;

class InsertTextAction implements Action {
	final Editor owner;

	InsertTextAction(Editor editor) {
		owner = editor;
	}

	public void execute() {
		owner.input.insert(SmileyTable.codes[Editor.getSmileyPicker(owner).selectedIndex]);
		owner.input.caret += SmileyTable.codes[Editor.getSmileyPicker(owner).selectedIndex].length();
		owner.update();
	}
}
