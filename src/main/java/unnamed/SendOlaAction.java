package unnamed;

class SendOlaAction implements Action {

    final Editor owner;

    SendOlaAction(Editor owner) {
	this.owner = owner;
    }

    public void execute() {
	String[] mId = { Editor.getChatView(owner).group.getKey() };
	if (owner.target.roomId == 0) {
	    if (Editor.getChatView(owner).group.getKind() == 11) {
		AppController.getInstance().sendGroupMessage(Long.parseLong(Editor.getChatView(owner).group.groupKey),
			"Ola!!!", (short) 0);
	    } else {
		AppController.getInstance().sendMessage(mId, "Ola!!!",
			Editor.getChatView(owner).group.getKind());
	    }
	    Editor.getChatView(owner).appendMessage("Ola!!!", 0, "me");
	} else {
	    Editor.getChatView(owner).appendMessage("Ola!!!", 0, "me");
	    AppController.getInstance().sendRoomMessage(owner.target.roomId,
		    "Ola!!!", (short) 0);
	}
	owner.textBox.clear();
	Editor.getChatView(owner).scrollToEnd();
    }

}
