package unnamed;

// Renames the video already stored on the server
class RenameExistingAction implements Action
{
    RenameExistingAction(MediaForm owner)
    {
        this.owner = owner;
    }

    public void execute()
    {
        if(TextUtil.trim(Game.textInput.getText()).length() <= 0)
            return;
        AppController.getInstance().saveName(Game.textInput.getText(), MediaForm.fileName);
        Game.updateName(Game.textInput.getText(), MediaForm.fileName);
        Game.closeDialog();
        Game.showMessage(Strings.getInstance().doneMessage);
    }

    final MediaForm owner;
}
