package unnamed;

// More on a contact or a user of a list: the profile of the selected row
class ExtraAction implements Action {
	final ItemList list;

	ExtraAction(ContactScreen owner) {
		list = owner.contactList;
	}

	ExtraAction(BuddyListScreen owner) {
		list = owner.items;
	}

	public void execute() {
		ChatTarget row = list.getSelected();
		// Nothing happens when no row is selected or when the row is of kind 2.
		if (row != null && row.getKind() != 2) {
			Game.showProfile(row.getKey());
		}
	}
}
