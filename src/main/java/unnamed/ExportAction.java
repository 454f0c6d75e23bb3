package unnamed;

class ExportAction implements Action {
	final Editor owner;

	ExportAction(Editor editor) {
		owner = editor;
	}

	public void execute() {
		Game.showStatus(Strings.getInstance().exportingMessage);
		AppController.getInstance().exportText(owner.message.getBody());
	}
}
