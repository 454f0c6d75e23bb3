package unnamed;

class BuildButtonsAction implements Action {
	final Channel owner;

	BuildButtonsAction(Channel channel) {
		owner = channel;
	}

	public void execute() {
		owner.clearItems();
		for (int i = 0; i < Options.items.length; i++) {
			MenuItem menuItem = new MenuItem(Options.items[i].getTitle(), new OpenConfigItemAction(this, i));
			owner.addItem(menuItem);
		}

		if (Options.items.length <= 6)
			owner.resize(13, Channel.getMenuHeight(owner));
		else
			owner.resize(13, -1);
	}
}
