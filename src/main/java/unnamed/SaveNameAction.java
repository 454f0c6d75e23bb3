package unnamed;

class SaveNameAction implements Action
{
    SaveNameAction(RecorderForm owner)
    {
        this.owner = owner;
    }

    public void execute()
    {
        if(TextUtil.trim(Ui.firstInput.getText()) == null || TextUtil.trim(Ui.firstInput.getText()).length() <= 0)
            return;
        Requests.getInstance().saveName(Ui.firstInput.getText(), RecorderForm.savedName);
        Ui.updateName(Ui.firstInput.getText(), RecorderForm.savedName);
        Ui.closeInput();
        Ui.showMessage(Texts.getInstance().doneMessage);
    }

    final RecorderForm owner;
}
