/*
 * Shows an info alert with the send-succeeded text; once it is dismissed, the display moves to the
 * screen that InputScreen.getReturnScreen gives for the owning InputScreen.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

class InfoAlertAction implements Action {
    final InputScreen owner;

    InfoAlertAction(InputScreen owner){
        this.owner = owner;
    }

    public void execute() {
        Alert alert = new Alert(Strings.getInstance().alertTitle);
        alert.setString(Strings.getInstance().sendSucceededText);
        alert.setType(AlertType.INFO);
        OlaMEMIDlet.display.setCurrent(alert, InputScreen.getReturnScreen(this.owner));
    }
}
