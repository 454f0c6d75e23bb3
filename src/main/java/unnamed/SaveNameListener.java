package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

// The file-name form of the browser's save: OK saves under the name in the folder on show, Back returns to it
class SaveNameListener implements CommandListener
{
    SaveNameListener(FileBrowser owner)
    {
        this.owner = owner;
    }

    public void commandAction(Command c, Displayable d)
    {
        if(c.getLabel().equals(Strings.getInstance().saveLabel))
        {
            String name = TextUtil.trim(FileBrowser.getUrlField(owner).getString());
            if(name.length() <= 0)
                return;
            FileBrowser.setSelectedPath(owner, name);
            OlaMEMIDlet.display.setCurrent(FileBrowser.getAlert(owner));
            FileBrowser.setAction(owner, 6);
            FileBrowser.wakeWorker(owner);
        } else
        {
            OlaMEMIDlet.display.setCurrent(owner);
        }
    }

    final FileBrowser owner;
}
