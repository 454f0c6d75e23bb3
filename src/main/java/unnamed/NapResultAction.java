package unnamed;

// The top-up SMS is handed over: says the request was sent; the credit itself comes only from the server
class NapResultAction implements Action {
	final TopUpSmsAction owner;

	NapResultAction(TopUpSmsAction owner) {
		this.owner = owner;
	}

	public void execute() {
		// The dialog is closed before the message shows.
		Game.closeDialog();
		Game.showMessage(Strings.getInstance().requestSent);
	}
}
