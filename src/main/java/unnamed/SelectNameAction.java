package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

class SelectNameAction implements Action
{
    SelectNameAction(RecorderForm form)
    {
    	owner = form;
    }

    public void execute()
    {
        if(TextUtil.trim(Game.textInput.getText()) == null || TextUtil.trim(Game.textInput.getText()).length() <= 0)
            return;
        RecorderForm.recordName = Game.textInput.getText();
        Game.closeDialog();
        RecorderForm.pendingUpload = true;
        OlaMEMIDlet.display.setCurrent(Game.getCanvas());
        Game.setActive(true);
        Game.redraw();
        AppController.getInstance().uploadRecording(owner.data, false);
    }

	final RecorderForm owner ;

}
