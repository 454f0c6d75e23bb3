package unnamed;

class ApplyEditAction implements Action {
	final Editor owner;

	ApplyEditAction(Editor editor) {
		owner = editor;
	}

	public void execute() {
		Game.editHandler.apply(owner.message);
	}
}
