package unnamed;

class OpenLinkAction implements Action {
	final ScrollPane owner;
	private final int type;
	private final String value;

	OpenLinkAction(ScrollPane owner, int type, String value) {
		this.owner = owner;
		this.type = type;
		this.value = value;
	}

	public void execute() {
		switch (type) {
			case 1:
				try {
					Game.closeMenu();
					// Values shorter than six characters throw here; the catch ignores it.
					AppController.getInstance().openPage(value.substring(6));
				} catch (Throwable e) {}
				break;
			case 2:
				Game.openUrl(value);
				break;
			default:
				Game.openUrl(new StringBuffer("http://").append(value).toString());
		}

	}
}
