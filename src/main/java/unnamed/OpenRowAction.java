package unnamed;

// Fire on a row: a group opens or closes, a contact's chat opens
class OpenRowAction implements Action {
	final ContactScreen owner;

	OpenRowAction(ContactScreen owner) {
		this.owner = owner;
	}

	public void execute() {
		ChatTarget row = owner.contactList.getSelected();
		// Kind 2 is a group. setCollapsed(expanded) flips it: an open group closes and a closed
		// one opens.
		if (row != null && row.getKind() == 2) {
			((Category) row).setCollapsed(((Category) row).expanded);
			owner.contactList.refresh();
		} else if (row != null) {
			Game.chatPanel.openChat(row, true);
		}
	}
}
