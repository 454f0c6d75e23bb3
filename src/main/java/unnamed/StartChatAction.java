/*
 * Shows progress and requests a chat for the selected member, then stores its contact id, numeric
 * id, text and the current group key in static fields for later use.
 */
package unnamed;

class StartChatAction implements Action {

    final ContactGroupScreen owner;

    StartChatAction(ContactGroupScreen owner) {
	this.owner = owner;
    }

    public void execute() {
	Game.showProgress();
	MarkupTag k = (MarkupTag) owner.items
		.getSelected();
	Options.chatRequested = true;
	AppController.getInstance().startChat(k.numericId);
	LoginScreen.currentUser = k.contactId;
	LoginScreen.currentUserId = k.numericId;
	ChatSession.groupKey = owner.items.getCurrent().getKey();
	LoginScreen.currentUserName = k.getText();
    }
}
