/*
 * Takes a name from the dialog and stores it as the recording's name. It then puts the game canvas
 * back on screen and saves the form's recorded data through AppController.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

class SelectNameAction implements Action
{
    SelectNameAction(RecordForm form)
    {
    	owner = form;
    }

    public void execute()
    {
        // Blank or whitespace-only text returns at once and keeps the dialog open.
        if(TextUtil.trim(Game.textInput.getText()) == null || TextUtil.trim(Game.textInput.getText()).length() <= 0)
            return;
        RecordForm.recordName = Game.textInput.getText();
        Game.closeDialog();
        RecordForm.playing = true;
        OlaMEMIDlet.display.setCurrent(Game.getCanvas());
        Game.setActive(true);
        Game.redraw();
        AppController.getInstance().save(owner.data, false);
    }

	final RecordForm owner ;

}
