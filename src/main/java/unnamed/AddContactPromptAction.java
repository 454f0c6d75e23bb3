package unnamed;

// The contact screen's "add a contact" dialog: the new contact's id and its group (the selected group at first);
// AddEntryAction adds it
class AddContactPromptAction implements Action {
	final ContactScreen owner;

	AddContactPromptAction(ContactScreen owner) {
		this.owner = owner;
	}

	public void execute() {
		String[] labels = { Strings.getInstance().okLabel, Strings.getInstance().cancelLabel };
		Game.showDialog(Strings.getInstance().addContactLabel, labels, new Action[] { new AddEntryAction(this), Game.cancelAction }, 17);
		// A contact id is at most 32 characters.
		Game.textInput.setMaxLength(32);
		// The group field starts with the name of the selected group, so the contact list must
		// have a current entry here.
		Game.secondaryInput.setText(owner.contactList.getCurrent().getName());
	}

	/**
	 * Gives the contact screen that opened this prompt.
	 */
	static ContactScreen getScreen(AddContactPromptAction action) {
		return action.owner;
	}
}
