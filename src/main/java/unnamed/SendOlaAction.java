/*
 * Sends the fixed text "Ola!!!" from the editor's chat and shows it locally as a message from
 * "me", then clears the input and scrolls to the end.
 */
package unnamed;

class SendOlaAction implements Action {

    final Editor owner;

    SendOlaAction(Editor owner) {
	this.owner = owner;
    }

    public void execute() {
	String[] mId = { Editor.getChatView(owner).contact.getId() };
	// With confId 0, provider 11 sends to referenceId parsed as a long with provider 0, and other
	// providers send to the contact id; any other confId sends to the group, with the local echo
	// added before the send.
	if (owner.contact.confId == 0) {
	    if (Editor.getChatView(owner).contact.getProvider() == 11) {
		AppController.getInstance().sendMessage(Long.parseLong(Editor.getChatView(owner).contact.referenceId),
			"Ola!!!", (short) 0);
	    } else {
		AppController.getInstance().sendMessage(mId, "Ola!!!",
			Editor.getChatView(owner).contact.getProvider());
	    }
	    Editor.getChatView(owner).createMessage("Ola!!!", 0, "me");
	} else {
	    Editor.getChatView(owner).createMessage("Ola!!!", 0, "me");
	    AppController.getInstance().sendGroupMessage(owner.contact.confId,
		    "Ola!!!", (short) 0);
	}
	owner.input.clear();
	Editor.getChatView(owner).scrollToEnd();
    }

}
