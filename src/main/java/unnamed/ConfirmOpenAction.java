/*
 * Asks the user to confirm opening a channel with a confirm/cancel dialog; a type 2 channel's
 * confirm leads to a further prompt step, while any other type's confirm goes straight to joining
 * the room.
 */
package unnamed;

class ConfirmOpenAction implements Action {

	final Channel owner;

	ConfirmOpenAction(Channel channel) {
		owner = channel;
	}

	public void execute() {
		// Both branches use the same title, labels and final argument 1; only the confirm action
		// differs.
		if (owner.type == 2) {
			String labels[] = { Strings.getInstance().confirm, Strings.getInstance().cancel };
			Action actions[] = { new PromptAction(this), Game.cancelAction };
			Game.showDialog(Strings.getInstance().channelPrompt, labels, actions, 1);
		} else {
			String otherLabels[] = { Strings.getInstance().confirm, Strings.getInstance().cancel };
			Action otherActions[] = { new RoomJoinAction(this), Game.cancelAction };
			Game.showDialog(Strings.getInstance().channelPrompt, otherLabels, otherActions, 1);
		}
	}

	/**
	 * Static accessor lets the follow-up actions reach the channel through this action.
	 */
	static Channel getOwner(ConfirmOpenAction action) {
		return action.owner;
	}
}
