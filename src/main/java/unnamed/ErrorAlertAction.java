/*
 * Shows an error alert with the send-failed text and, once it is dismissed, returns the display to
 * the form passed in at construction.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Form;

class ErrorAlertAction implements Action {
    final InputScreen owner;
    private final Form returnForm;

    ErrorAlertAction(InputScreen owner, Form returnForm){
        this.owner = owner;
        this.returnForm = returnForm;
    }

    public void execute() {
        Alert alert = new Alert(Strings.getInstance().alertTitle);
        alert.setString(Strings.getInstance().sendFailedText);
        alert.setType(AlertType.ERROR);
        // The two-argument setCurrent shows the alert first and then the given form.
        OlaMEMIDlet.display.setCurrent(alert, this.returnForm);
    }
}
