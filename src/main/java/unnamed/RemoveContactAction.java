package unnamed;

// Remove: asks first, then the password (ConfirmRemoveAction, ConfirmDeleteAction); the contact selected on the
// contact screen leaves the list
class RemoveContactAction implements Action {
	ChatTarget target;

	public void execute() {
		// Kept so the confirm steps can read it after this dialog closes.
		target = Game.contactScreen.getSelectedContact();
		// With no selection nothing is shown.
		if (target == null) {
			return;
		}
		Action[] actions = new Action[]{new ConfirmRemoveAction(this), Game.cancelAction};
		Game.showDialog(
				new StringBuffer(String.valueOf(Strings.getInstance().removeTitle)).append(" @").append(target.getName()).toString(),
				new String[]{Strings.getInstance().okText, Strings.getInstance().cancelText}, actions, 1);
	}
}
