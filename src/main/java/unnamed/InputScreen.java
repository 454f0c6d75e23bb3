package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

// The "share to a phone number" form of the media player: sends the media's name to the number by SMS from the phone
class InputScreen implements CommandListener {
    final MediaPlayerForm owner;
    private final TextField number;
    private final Form form;

    InputScreen(MediaPlayerForm owner, TextField number, Form form) {
        this.owner = owner;
        this.number = number;
        this.form = form;
    }

    public void commandAction(Command command, Displayable displayable) {
        if (!command.getLabel().equals(Strings.getInstance().sendLabel)) {
            OlaMEMIDlet.display.setCurrent(owner);
            return;
        }
        try {
            if (TextUtil.trim(number.getString()).length() == 0) {
                throw new IllegalArgumentException();
            }
            OlaMEMIDlet.instance.platformRequest("sms:" + TextUtil.trim(number.getString()) + "?body="
                    + MediaPlayerForm.getMediaInfo(owner).title);
            new InfoAlertAction(this).execute();
        } catch (Throwable e) {
            new ErrorAlertAction(this, form).execute();
        }
    }

    static Displayable getReturnScreen(InputScreen screen) {
        return screen.owner;
    }
}
