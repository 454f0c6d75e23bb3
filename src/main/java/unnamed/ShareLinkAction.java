package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

// Shares the recorded video with the contacts as a link to it on the server; one not stored yet is stored first
class ShareLinkAction implements Action
{
    ShareLinkAction(MediaForm owner)
    {
        this.owner = owner;
    }

    public void execute()
    {
        Game.closeDialog();
        if(MediaForm.fromSaved)
        {
            AppController.getInstance().sendShare(" #" + (char)27 + MediaForm.fileName + "#", LoginScreen.SHARE);
            Game.showMessage(Strings.getInstance().shareSentMessage);
        } else
        if(owner.data != null)
        {
            MediaForm.saving = true;
            OlaMEMIDlet.display.setCurrent(Game.getCanvas());
            Game.setBusy(true);
            Game.showProgress();
            AppController.getInstance().saveMedia(owner.data, false);
        }
    }

    final MediaForm owner;
}
