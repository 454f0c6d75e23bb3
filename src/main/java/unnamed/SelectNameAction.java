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
        if(TextUtil.trim(Ui.firstInput.getText()) == null || TextUtil.trim(Ui.firstInput.getText()).length() <= 0)
            return;
        RecorderForm.recordName = Ui.firstInput.getText();
        Ui.closeInput();
        RecorderForm.pendingUpload = true;
        OlaMEMIDlet.display.setCurrent(Ui.getCanvas());
        Ui.setActive(true);
        Ui.refresh();
        Requests.getInstance().uploadRecording(owner.data, false);
    }

	final RecorderForm owner ;

}
