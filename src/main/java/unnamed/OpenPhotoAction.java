package unnamed;

class OpenPhotoAction implements Action {
	final MediaItem owner;
	private final Action2[] items;
	private final int index;

	OpenPhotoAction(final MediaItem owner, final Action2[] items, final int index) {
		this.owner = owner;
		this.items = items;
		this.index = index;
	}

	public void execute() {
		if (items[index].getType().equals("openphoto"))
		{
			try {
				if (owner.container != null && owner.container.getItems() != null)
				{
					BoundedList photoNames = new BoundedList();
					Object sub;
					String msg;

					//creates vector of photos to fill gallery with for image browser
					for(int i = 0; i < owner.container.getItems().length; i++)
					{
						sub = owner.container.getItems()[i];
						if (sub instanceof MediaItem)
						{
							MediaItem mi = (MediaItem) sub;
							if(MediaItem.getInfo(mi) != null
									&& MediaItem.getInfo(mi).name != null
									&& MediaItem.getInfo(mi).type == 1)
							{
								msg = MediaItem.getInfo(mi).name;
								photoNames.add(msg);
							}
						}
					}
					if(photoNames != null && photoNames.size() > 1)
					{
						Game.photoNames = new String[photoNames.size()];
						for (int i = 0; i < photoNames.size(); i++)
						{
							Game.photoNames[i] = (String)photoNames.get(i);
							if(Game.photoNames[i].equals(items[index].getPayload().name))
								Game.photoIndex = i;

						}
						Game.photoCurrent = items[index].getPayload().name;
					}
					else
					{
						// fewer than two photos found, then reset
						Game.resetPhotos();
					}
				}
			}catch(Exception ex){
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
