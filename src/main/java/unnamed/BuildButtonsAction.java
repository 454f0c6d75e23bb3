/*
 * Rebuilds the owning chat panel's item list with one entry per configured extra option, each
 * opening its option when chosen, then sends key 13 to the panel.
 */
package unnamed;

class BuildButtonsAction implements Action {
	final ChatPanel owner;

	BuildButtonsAction(ChatPanel channel) {
		owner = channel;
	}

	public void execute() {
		owner.clearItems();
		for (int i = 0; i < Options.extraOptions.length; i++) {
			MenuItem menuItem = new MenuItem(Options.extraOptions[i].getLabel(), new OpenConfigItemAction(this, i));
			owner.addItem(menuItem);
		}

		// Six or fewer entries pass the panel's buttons position to handleKey; more entries pass
		// -1 instead.
		if (Options.extraOptions.length <= 6)
			owner.handleKey(13, ChatPanel.buttonsYOf(owner));
		else
			owner.handleKey(13, -1);
	}
}
