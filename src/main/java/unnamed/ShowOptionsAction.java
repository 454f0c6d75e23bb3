package unnamed;

//Action to show more options for a contact
class ShowOptionsAction implements Action {
	
	final BuddyListScreen owner;

	ShowOptionsAction(final BuddyListScreen owner) {
		this.owner = owner;
	}

	public void execute() {
		if (Gui.contactPanel.owner.getSelectedContact() == null) {
			Gui.showError(Strings.getInstance().noContactSelected);
		} else {
			Gui.showDialog(Strings.getInstance().contactOptionsTitle, new String[] {
					Strings.getInstance().okLabel, Strings.getInstance().cancelLabel },
					new Action[] { new OptionsMenuAction(this),
							Gui.cancelAction }, 10);
		}
	}
}
