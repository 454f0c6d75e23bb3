package unnamed;

class AddEntryAction implements Action
{
    final BrowseScreen owner;
    
    AddEntryAction(final BrowseScreen owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void execute() {
        if (StringUtil.trim(Game.textInput.getText()) == null || StringUtil.trim(Game.textInput.getText()).length() <= 0) {
            Game.showAlert(Strings.getInstance().emptyContactText, 5);
            return;
        }
        if (BrowseScreen.getScreen(this.owner).contactList.containsContact(Game.textInput.getText().toLowerCase())) {
            Game.showAlert(Strings.getInstance().contactExistsText, 5);
            return;
        }
        AppController.getInstance().addContact(Game.textInput.getText().toLowerCase(), Game.groupChoice.getSelected(), (short)0);
        Game.closeDialog();
        Game.showNotice(Strings.getInstance().contactAddedText);
    }
}
