/*
 * Saves the dialog's text as a name together with RecordForm's saved name, through both
 * AppController and Game, then closes the dialog and reports done.
 */
package unnamed;

class SaveNameAction implements Action
{
    SaveNameAction(RecordForm owner)
    {
        this.owner = owner;
    }

    public void execute()
    {
        // Blank or whitespace-only text does nothing and leaves the dialog open. Only the trimmed
        // text is checked; the untrimmed text is what gets saved.
        if(TextUtil.trim(Game.textInput.getText()) == null || TextUtil.trim(Game.textInput.getText()).length() <= 0)
            return;
        AppController.getInstance().saveName(Game.textInput.getText(), RecordForm.savedName);
        Game.updateName(Game.textInput.getText(), RecordForm.savedName);
        Game.closeDialog();
        Game.showMessage(Strings.getInstance().doneMessage);
    }

    final RecordForm owner;
}
