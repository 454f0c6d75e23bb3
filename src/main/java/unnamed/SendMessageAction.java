/*
 * Sends the editor's text and echoes it into the chat view as "me". A direct chat (confId 0) sends
 * to the chat view's contact, a group chat to its conference. The input is then cleared,
 * reselected and the view scrolled to the end. Any open popup is hidden, whether or not text was
 * sent.
 */
package unnamed;

class SendMessageAction implements Action {
	final Editor owner;

	SendMessageAction(Editor owner) {
		this.owner = owner;
	}

	public void execute() {
		owner.input.editing = false;
		if (owner.input.getText() != null && owner.input.getText().length() > 0) {
			String[] recipients = new String[]{Editor.getChatView(owner).contact.getId()};
			if (owner.contact.confId == 0L) {
				// Provider 11 is addressed by referenceId parsed as a long, which throws
				// NumberFormatException if not numeric; others get a one-element array holding the
				// contact id.
				if (Editor.getChatView(owner).contact.getProvider() == 11) {
					AppController.getInstance().sendMessage(
							Long.parseLong(Editor.getChatView(owner).contact.referenceId), owner.input.getText(), (short) 0);
				} else {
					AppController.getInstance().sendMessage(recipients, owner.input.getText(), Editor.getChatView(owner).contact.getProvider());
				}

				// Direct chats echo after sending, group chats before.
				Editor.getChatView(owner).createMessage(owner.input.getText(), 0, "me");
			} else {
				Editor.getChatView(owner).createMessage(owner.input.getText(), 0, "me");
				AppController.getInstance().sendGroupMessage(owner.contact.confId, owner.input.getText(), (short) 0);
			}

			owner.input.clear();
			owner.input.setSelected(true);
			Editor.getChatView(owner).scrollToEnd();
		}

		if (owner.popup != null) {
			owner.popup.setVisible(false);
			owner.input.setSelected(true);
		}

	}
}
