package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

// The "photos and sounds" entry of a screen: 0 its submenu, 1 send a file of the phone, 2 send one under a new name,
// 3 the voice recorder, 4 the video recorder
class MediaMenuAction implements Action {
	private final int tool;
	// the recorders on show last: each keeps its recording, saved or not, until its Back
	private static RecordForm recorder;
	private static MediaForm camera;

	MediaMenuAction(int tool) {
		this.tool = tool;
	}

	public void execute() {
		if (tool == 0) {
			BaseScreen screen = Game.current();
			screen.contextMenu = null;
			screen.addMenuItem(new MenuItem(Strings.getInstance().sendFileLabel(), new MediaMenuAction(1)));
			screen.addMenuItem(new MenuItem(Strings.getInstance().sendNamedFileLabel(), new MediaMenuAction(2)));
			screen.addMenuItem(new MenuItem(Strings.getInstance().recordTitle, new MediaMenuAction(3)));
			screen.addMenuItem(new MenuItem(Strings.getInstance().title, new MediaMenuAction(4)));
			screen.showMenu(13, -1);
		} else if (tool <= 2) {
			// the file picked is sent, whatever the recorders saved before
			RecordForm.saved = MediaForm.fromSaved = false;
			new FileBrowser(tool).start2();
		} else if (tool == 3) {
			if (recorder == null || recorder.data == null) {
				recorder = new RecordForm();
			}
			OlaMEMIDlet.display.setCurrent(recorder);
		} else {
			if (camera == null || camera.data == null) {
				camera = new MediaForm();
			}
			OlaMEMIDlet.display.setCurrent(camera);
		}
	}
}
