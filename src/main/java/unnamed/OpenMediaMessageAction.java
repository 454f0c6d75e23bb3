package unnamed;

/**
 * Opens a media item of a chat. The file is fetched, and for a photo the viewer's list of photos
 * is set first.
 */
class OpenMediaMessageAction implements Action {
	final ChatWindow owner;
	private final ChatTextItem node;

	OpenMediaMessageAction(final ChatWindow owner, final ChatTextItem node) {
		this.owner = owner;
		this.node = node;
	}

	public void execute() {
		Game.setBusy(true);

		// For a type-1 item, every type-1 name in this chat becomes the list the viewer steps
		// through, in chat order.
		if (this.node.getTag().type == 1) {
			try {
				if (this.owner.items4 != null && this.owner.items4.size() > 0) {
					final BoundedList photoNames = new BoundedList();

					for (int j = 0; j < this.owner.items4.size(); ++j) {
						Object sub = this.owner.items4.get(j);
						if (sub instanceof ChatTextItem) {
							final ChatTextItem ni = (ChatTextItem) sub;
							if (ni.getTag() != null && ni.getTag().name != null && ni.getTag().type == 1) {
								photoNames.add(ni.getTag().name);
							}
						}
					}

							
					// A single photo resets the list, so the viewer offers no Previous and Next.
					if (photoNames != null && photoNames.size() > 1) {
						Game.photoNames = new String[photoNames.size()];
						
						for (int j = 0; j < photoNames.size(); ++j) {
							Game.photoNames[j] = (String) photoNames.get(j);
							if (Game.photoNames[j].equals(this.node.getTag().name)) {
								Game.photoIndex = j;
							}
						}

						Game.photoCurrent = this.node.getTag().name;
					} else {
						Game.resetPhotos();
					}
				}
			} catch (Exception ex) {
			}
		}

		// Fetched for every type; a failure while building the list is let go, and the fetch still
		// runs.
		AppController.getInstance().fetchFile(this.node.getTag().name);
	}
}
