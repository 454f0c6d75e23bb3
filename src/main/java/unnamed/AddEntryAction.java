/*
 * Validates the contact name typed into the dialog's text input and then adds it. A blank or
 * whitespace-only name, or one already in the owning screen's contact list, shows a message and
 * leaves the dialog open. Otherwise the contact is added lowercased, together with the secondary
 * input's text, and the dialog closes with a confirmation.
 */
package unnamed;

class AddEntryAction implements Action
{
    final AddContactPromptAction owner;
    
    AddEntryAction(final AddContactPromptAction owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void execute() {
        if (TextUtil.trim(Game.textInput.getText()) == null || TextUtil.trim(Game.textInput.getText()).length() <= 0) {
            Game.showMessage(Strings.getInstance().emptyContactText, 5);
            return;
        }
        // The same lowercased text is checked here and passed to addContact below, so the
        // duplicate test matches what actually gets stored.
        if (AddContactPromptAction.getScreen(this.owner).contactList.containsContact(Game.textInput.getText().toLowerCase())) {
            Game.showMessage(Strings.getInstance().contactExistsText, 5);
            return;
        }
        AppController.getInstance().addContact(Game.textInput.getText().toLowerCase(), Game.secondaryInput.getText(), (short)0);
        Game.closeDialog();
        Game.showMessage(Strings.getInstance().contactAddedText);
    }
}
