package unnamed;

class RemoveContactAction implements Action {
	final Editor owner;

	RemoveContactAction(Editor owner) {
		this.owner = owner;
	}

	public void execute() {
		Action[] actions = new Action[]{new ConfirmRemoveAction(this), Game.cancelAction};
		Game.showDialog(
				new StringBuffer(String.valueOf(Strings.getInstance().removeTitle)).append(" @").append(owner.target.getName()).toString(),
				new String[]{Strings.getInstance().okText, Strings.getInstance().cancelText}, actions, 1);
	}

	static Editor getOwner(RemoveContactAction action) {
		return action.owner;
	}
}
