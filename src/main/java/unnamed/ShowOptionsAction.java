/*
 * With a contact selected in the owner's list, shows the contact options dialog, whose OK runs
 * OptionsMenuAction; with none selected it only shows a message saying so.
 */
package unnamed;

//Action to show more options for a contact
class ShowOptionsAction implements Action {
	
	final BuddyListScreen owner;

	ShowOptionsAction(final BuddyListScreen owner) {
		this.owner = owner;
	}

	public void execute() {
		if (owner.items.getSelected() == null) {
			Game.showMessage(Strings.getInstance().noContactSelected);
		} else {
			Game.showDialog(Strings.getInstance().contactOptionsTitle, new String[] {
					Strings.getInstance().okLabel, Strings.getInstance().cancelLabel },
					new Action[] { new OptionsMenuAction(this),
							Game.cancelAction }, 10);
		}
	}
}
