package unnamed;

// The "yes" of the browser's "share this page?": the page's title and address go to the contacts
class SharePageAction implements Action {
	final SharePagePromptAction owner;

	SharePageAction(SharePagePromptAction owner) {
		this.owner = owner;
	}

	public void execute() {
		Game.closeDialog();
		// A null category leaves the title alone; otherwise "News" with category "Sport" is sent
		// as "News (Sport)".
		AppController.getInstance().sendShare(SharePagePromptAction.getOwner(owner).title
				+ (Options.category == null ? "" : " (" + Options.category + ")"), LoginScreen.SHARE);
		Game.showMessage(Strings.getInstance().shareSentMessage);
	}
}
