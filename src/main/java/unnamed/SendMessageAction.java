package unnamed;

class SendMessageAction implements Action {
	final Editor owner;

	SendMessageAction(Editor owner) {
		this.owner = owner;
	}

	public void execute() {
		owner.input.editing = false;
		if (owner.input.getText() != null && owner.input.getText().length() > 0) {
			String[] recipients = new String[]{Editor.getChat(owner).contact.getName()};
			if (owner.target.id == 0L) {
				if (Editor.getChat(owner).contact.getType() == 11) {
					AppController.getInstance().sendMessage(
							Long.parseLong(Editor.getChat(owner).contact.address), owner.input.getText(), (short) 0);
				} else {
					AppController.getInstance().sendMessage(recipients, owner.input.getText(), Editor.getChat(owner).contact.getType());
				}

				Editor.getChat(owner).addMessage(owner.input.getText(), 0, "me");
			} else {
				Editor.getChat(owner).addMessage(owner.input.getText(), 0, "me");
				AppController.getInstance().sendGroupMessage(owner.target.id, owner.input.getText(), (short) 0);
			}

			owner.input.clear();
			owner.input.setSelected(true);
			Editor.getChat(owner).refresh();
		}

		if (owner.popup != null) {
			owner.popup.setVisible(false);
			owner.input.setSelected(true);
		}

	}
}
