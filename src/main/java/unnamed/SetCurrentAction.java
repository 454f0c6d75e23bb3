/*
 * Closes the current dialog and, only when the show flag is set, makes the stored Displayable
 * current.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javax.microedition.lcdui.Displayable;

class SetCurrentAction implements Action{
	private final boolean show;
	private final Displayable form;
	public void execute() {
		Game.closeDialog();
		if (show) OlaMEMIDlet.display.setCurrent(form);
	}
	
	SetCurrentAction(boolean show, Displayable form){
		this.show=show;
		this.form=form;
	}
}
