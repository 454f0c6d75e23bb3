package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

// The reply box of the media player: sends the text to the media's sender, adds a smiley, or asks the sender to a game
class TextBoxListener implements CommandListener {
    final MediaPlayerForm owner;
    private final TextBox box;

    TextBoxListener(MediaPlayerForm owner, TextBox box) {
        this.owner = owner;
        this.box = box;
    }

    public void commandAction(Command command, Displayable displayable) {
        String label = command.getLabel();
        String sender = MediaPlayerForm.getMediaInfo(owner).sender;
        if (label.equals(Strings.getInstance().smileyLabel)) {
            box.insert(SmileyTable.smileyTexts[0], box.getCaretPosition());
            return;
        }
        if (label.equals(Strings.getInstance().sendLabel)) {
            if (TextUtil.trim(box.getString()).length() == 0) {
                return;
            }
            AppController.getInstance().sendMessage(new String[] { sender }, box.getString(), (short) 0);
        } else if (label.equals(Strings.getInstance().gameLabel)) {
            AppController.getInstance().sendNewGame(sender, (short) 1);
        }
        OlaMEMIDlet.display.setCurrent(owner);
    }
}
