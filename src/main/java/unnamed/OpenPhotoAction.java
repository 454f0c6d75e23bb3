/*
 * Opens a message attachment on the game canvas, then sets the Options flag that matches its type.
 * For an "openphoto" item it first builds the photo gallery. It scans the widgets of the message's
 * owner for MeMessageWidgets whose tag has a name and type 1. It stores their names in
 * Game.photoNames, with Game.photoIndex pointing at the clicked photo and Game.photoCurrent
 * holding its name.
 */
package unnamed;

class OpenPhotoAction implements Action {
	final MeMessageWidget owner;
	private final Action2[] items;
	private final int index;

	OpenPhotoAction(final MeMessageWidget owner, final Action2[] items, final int index) {
		this.owner = owner;
		this.items = items;
		this.index = index;
	}

	public void execute() {
		if (items[index].getType().equals("openphoto"))
		{
			try {
				if (owner.getOwner() != null && owner.getOwner().items != null)
				{
					BoundedList photoNames = new BoundedList();
					Object sub;
					String msg;

					//creates vector of photos to fill gallery with for image browser
					for(int i = 0; i < owner.getOwner().items.length; i++)
					{
						sub = owner.getOwner().items[i];
						if (sub instanceof MeMessageWidget)
						{
							MeMessageWidget mi = (MeMessageWidget) sub;
							if(MeMessageWidget.getTag(mi) != null
									&& MeMessageWidget.getTag(mi).name != null
									&& MeMessageWidget.getTag(mi).type == 1)
							{
								msg = MeMessageWidget.getTag(mi).name;
								photoNames.add(msg);
							}
						}
					}
					// A gallery needs at least two photos; with one or none the gallery state is
					// reset. Example: three tagged photos with the second one clicked give
					// photoIndex 1.
					if(photoNames != null && photoNames.size() > 1)
					{
						Game.photoNames = new String[photoNames.size()];
						for (int i = 0; i < photoNames.size(); i++)
						{
							Game.photoNames[i] = (String)photoNames.get(i);
							if(Game.photoNames[i].equals(items[index].getTag().name))
								Game.photoIndex = i;

						}
						Game.photoCurrent = items[index].getTag().name;
					}
					else
					{
						// fewer than two photos found, then reset
						Game.resetPhotos();
					}
				}
			}catch(Exception ex){
				// A failure while building the gallery is ignored, so the item below still opens.
				;
			}
		}

		Game.openItem(this.items[this.index], Game.getCanvas(), false);

		if(items[index].getType().equals("openphoto"))
		{
			Options.photoOpened = true;
		}
		else if(items[index].getType().equals("openvideo"))
		{
			Options.videoOpened = true;
		}
		else if(items[index].getType().equals("openaudio"))
		{
			Options.audioOpened = true;
		}
	}
}
