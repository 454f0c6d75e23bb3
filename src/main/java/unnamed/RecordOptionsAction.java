package unnamed;

// The OK of the recording options: shares the recording with the contacts as a link to it on the server; one not
// stored yet is stored first
class RecordOptionsAction implements Action
{
    RecordOptionsAction(RecordForm owner)
    {
        this.owner = owner;
    }

    public void execute()
    {
        Game.closeDialog();
        if(RecordForm.saved)
        {
            AppController.getInstance().sendShare(" #" + (char)27 + RecordForm.savedName + "#", LoginScreen.SHARE);
            Game.showMessage(Strings.getInstance().shareSentMessage);
        } else
        if(owner.data != null)
        {
            RecordForm.playing = true;
            Game.setBusy(true);
            Game.showProgress();
            AppController.getInstance().save(owner.data, false);
        }
    }

    final RecordForm owner;
}
