package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

// Names the recorded video and stores it on the server under that name
class RenameAction implements Action
{
    RenameAction(MediaForm owner)
    {
        this.owner = owner;
    }

    public void execute()
    {
        if(TextUtil.trim(Game.textInput.getText()).length() <= 0)
            return;
        MediaForm.filePath = Game.textInput.getText();
        Game.closeDialog();
        MediaForm.saving = true;
        OlaMEMIDlet.display.setCurrent(Game.getCanvas());
        Game.setBusy(true);
        Game.showProgress();
        AppController.getInstance().saveMedia(owner.data, false);
    }

    final MediaForm owner;
}
