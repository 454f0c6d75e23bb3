package unnamed;

/**
 * Accept in a conference invitation dialog. The id, name and type are those of the offered chat.
 */
class AcceptInvitationAction implements Action {
    final SessionListener handler;

    AcceptInvitationAction(SessionListener handler, long chatId,String chatName,short chatType) {
        this.handler = handler;
        this.chatId = chatId;
        this.chatName = chatName;
        this.chatType = chatType;
    }

    private final long chatId;
    private final String chatName;
    private final short chatType;

    public void execute() {
        Game.closeDialog();
        // The server is told of the acceptance first, then the chat is opened locally, or made if
        // it does not exist yet.
        AppController.getInstance().acceptInvitation(chatId,chatName,chatType);
        Game.chatPanel.openOrCreateChat(chatName,chatId, chatType);
    }
}
