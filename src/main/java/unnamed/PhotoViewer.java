package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;

/*
 * A photo fetched from the server. Opened from a chat or a post with other photos beside it (Game.photoNames), it
 * steps to the previous and the next of them; the photo can be saved into a folder of the phone.
 */
class PhotoViewer extends Form implements CommandListener {
	private final MarkupTag photo;

	PhotoViewer(MarkupTag photo) {
		super(photo.title);
		this.photo = photo;
		try {
			// Any failure to decode, an out-of-memory error too, shows the error text instead of
			// the picture.
			append(new ImageItem(null, Image.createImage(photo.data, 0, photo.data.length), Item.LAYOUT_CENTER, photo.title));
		} catch (Throwable e) {
			append(Strings.getInstance().mediaErrorText);
		}
		addCommand(new Command(Strings.getInstance().backLabel, Command.BACK, 0));
		addCommand(new Command(Strings.getInstance().saveLabel, Command.ITEM, 1));
		// Previous and Next are offered only when a list of photos was set.
		if (Game.photoNames != null) {
			addCommand(new Command(Strings.getInstance().previousLabel, Command.ITEM, 2));
			addCommand(new Command(Strings.getInstance().nextLabel, Command.ITEM, 3));
		}
		setCommandListener(this);
	}

	public void commandAction(Command command, Displayable displayable) {
		String label = command.getLabel();
		if (label.equals(Strings.getInstance().saveLabel)) {
			Game.saveMedia(photo.source);
		} else if (label.equals(Strings.getInstance().nextLabel) || label.equals(Strings.getInstance().previousLabel)) {
			// Previous adds length - 1 so the modulo never sees a negative: with 4 photos, index 0
			// goes to 3.
			int step = label.equals(Strings.getInstance().nextLabel) ? 1 : Game.photoNames.length - 1;
			Game.photoIndex = (Game.photoIndex + step) % Game.photoNames.length;
			Game.photoCurrent = Game.photoNames[Game.photoIndex];
			// The canvas comes back first, so its wait box shows while the next photo loads.
			OlaMEMIDlet.display.setCurrent(Game.getCanvas());
			Game.setBusy(true);
			Game.showProgress();
			AppController.getInstance().fetchFile(Game.photoCurrent);
		} else {
			// Any other command, Back too, leaves the viewer.
			Game.goBack();
		}
	}
}
