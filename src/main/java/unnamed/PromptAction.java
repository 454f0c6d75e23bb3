/*
 * Second step for type 2 channels: closes the confirm dialog, then shows an input dialog titled
 * with the input label and a colon, whose confirm runs a password room join.
 */
package unnamed;

class PromptAction implements Action {

	final ConfirmOpenAction owner;

	PromptAction(ConfirmOpenAction parent) {
		owner = parent;
	}

	public void execute() {
		Game.closeDialog();
		String labels[] = { Strings.getInstance().confirm, Strings.getInstance().cancel };
		Action actions[] = { new RoomJoinWithPasswordAction(this), Game.cancelAction };
		Game.showDialog((new StringBuffer(String.valueOf(Strings.getInstance().inputLabel))).append(":").toString(), labels, actions, 4);
	}

	/**
	 * Static accessor lets the join step walk back to the confirm step, and through it to the
	 * channel.
	 */
	static ConfirmOpenAction getOwner(PromptAction action) {
		return action.owner;
	}
}
