package unnamed;

// The "yes" of the browser's "share this page?": the page's title and address go to the contacts
class ShareAction2 implements Action {
	final MenuAction owner;

	ShareAction2(MenuAction owner) {
		this.owner = owner;
	}

	public void execute() {
		Game.closeDialog();
		AppController.getInstance().sendShare(MenuAction.getOwner(owner).title
				+ (Options.category == null ? "" : " (" + Options.category + ")"), LoginScreen.SHARE);
		Game.showMessage(Strings.getInstance().shareSentMessage);
	}
}
