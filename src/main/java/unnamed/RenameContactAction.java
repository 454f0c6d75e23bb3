package unnamed;

class RenameContactAction implements Action {
    final PlayMenuAction owner;
    
    RenameContactAction(final PlayMenuAction owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void execute() {
        // An empty or all-space name shows a message and keeps the dialog.
        if (Game.textInput.getText() == null || TextUtil.trim(Game.textInput.getText()).length() <= 0) {
            Game.showMessage(Strings.getInstance().emptyNameText, 5);
            return;
        }
        // The name is checked trimmed, but the typed text is sent and stored as typed.
        if (owner.screen.contactList.containsName(TextUtil.trim(Game.textInput.getText()))) {
            Game.showMessage(Strings.getInstance().nameExistsText);
            return;
        }
        // The server gets the old display name, the new one and the group. The row takes the new
        // name at once, without waiting for an answer.
        AppController.getInstance().renameContact(owner.screen.contactList.getSelected().getDisplayName(), Game.textInput.getText(), owner.screen.contactList.getCurrent().getName());
        owner.screen.contactList.getSelected().setName(Game.textInput.getText());
        owner.screen.contactList.getSelected().setDisplayName(Game.textInput.getText());
        owner.screen.contactList.refresh();
        Game.closeDialog();
    }
}
