/*
 * Builds a vertically stacked profile screen: a framed avatar, a name field, either a timer or a
 * time text field, and a status field, followed by buttons. Fields stay editable only when the
 * profile name equals Game.userName, and for that user Edit and Delete buttons come before Done.
 * The constructor adds the items, layout then places each one below the previous, and the buttons
 * are appended after layout.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class ProfileForm extends BaseScreen
{
	private TimeField progress;
	private TextField2 titleLabel;
	private TextField2 subtitleLabel;
	private TextField2 statusLabel;
	private ImageItem avatar;
	private Image image;
	private byte[] imageData;

	private MenuItem deleteButton;
	private MenuItem editButton;
	private MenuItem okButton;
 
	public boolean dirty = false;
	private String name;
	private int contentWidth;
	private int gap = 5;
 
    public ProfileForm(String name, String title, String status, long time, byte[] ppImage, byte userOrChatroom)
	{
		super();

        // A null name falls back to Game.userName, which makes this the editable own profile; a
        // null title then reuses the name.
        if (name == null)
		    name = Game.userName;
		
		if (title == null)
			title = name;

		if (status == null)
			status = "09"; //default status 

		this.name = name;

		this.imageData = ppImage;

		// Image.createImage decodes the bytes and throws IllegalArgumentException if they are not
		// a valid image; the raw bytes are kept in imageData.
		if (ppImage != null)
			this.image = Image.createImage(ppImage, 0, ppImage.length);
		else
			this.image = null;
		
		weight = 76;

		// Fields take five sixths of the width and are centred: with width 240, contentWidth is
		// 200 and each field starts at x 20.
		contentWidth = (width * 5)/6;
		
		//avatar

		if (image != null)				
			avatar = new ImageItem(image, (width - image.getWidth()) / 2, 0);
		else
			avatar = new ImageItem(image, (width - ImageItem.defaultSize) / 2, 0);
		avatar.enabled = Strings.getInstance().avatarFocusable;
		avatar.weight = weight;
		addItem(avatar);
		avatar.framed = true;
		
		// title
		titleLabel = new TextField2(Strings.getInstance().nameLabel, title, (width - contentWidth) / 2, 0, contentWidth, 0); 
		titleLabel.setMaxLength(127);
		titleLabel.weight = weight;
		addItem(titleLabel);
		titleLabel.setSelected(true);

        String statusMsg = Strings.getInstance().statusLabel;

        // Only the own profile's status label gets a suffix, chosen by userOrChatroom: 0 picks the
        // user suffix, any other value the room suffix.
        if (name.equals(Game.userName))
		{
			if (userOrChatroom == 0)
				statusMsg += (" (" +  Strings.getInstance().userSuffix + ")");
			else
				statusMsg += (" (" +  Strings.getInstance().roomSuffix + ")");
		}
		
		progress = new TimeField(Strings.getInstance().timeLabel, (width - contentWidth) / 2, 0);
		((Widget) progress).weight = weight;

		// A non-zero time starts the timer from that value and zero resets it; the boolean passed
		// is whether the name matches Game.userName.
		if (time != 0)
		{
			if (name.equals(Game.userName))
			{
				progress.start(time, true);
			}
			else
			{
				progress.start(time, false);
			}
		}
		else
		{
			if (name.equals(Game.userName))
			{
				progress.reset(true);
			}
			else
			{
				progress.reset(false);
			}
		}
		
		// Show the timer when a time is set or on the own profile
		if (time != 0 || name.equals(Game.userName))
		{
	        addItem(progress);		
		}
		else
		{		
	        // For another user's profile with no time, this field shows the status string under
	        // the time label; subtitleLabel stays null in every other case, which layout relies on
	        // to choose its branch.
	        subtitleLabel = new TextField2(Strings.getInstance().timeLabel, status, (width - contentWidth) / 2, 0, contentWidth, 0);
	        subtitleLabel.setMaxLength(20);
	        subtitleLabel.weight = weight;
	        addItem(subtitleLabel);					
		}

        // status
        statusLabel = new TextField2(statusMsg, status, (width - contentWidth) / 2, 0, contentWidth, 1);
        statusLabel.setMaxLength(20);
        statusLabel.weight = weight;
        addItem(statusLabel);

		/* buddy profile has no focus */
		if (!name.equals(Game.userName))
		{
			titleLabel.enabled = false;
			progress.enabled = false;
			statusLabel.enabled = false;
			if (subtitleLabel != null)
				subtitleLabel.enabled = false;
		}

        layout();

        buildButtons();
		
    }

	private void buildButtons()
	{
		// Edit and Delete are only added when the name matches Game.userName ignoring case, unlike
		// the case-sensitive checks in the constructor; Done is always added last.
		if (name == null || name.toLowerCase().equals(Game.userName.toLowerCase()))
		{
            //add button return, edit, delete
			editButton = new MenuItem(Strings.getInstance().edit, new EditHandler(this));
			addItem(editButton);
			
			deleteButton = new MenuItem(Strings.getInstance().delete, new DeleteHandler(this));
			addItem(deleteButton);  
		}
		okButton = new MenuItem(Strings.getInstance().done, new ProfileDoneHandler(this));
		addItem(okButton);
	}

	/**
	 * Scans every TextField2 item in order and stops at the first whose trimmed text is empty: it
	 * shows an error, moves the selection to that field, scrolls to it and returns false.
	 */
	private boolean validateInput()
	{
		for (int i = 0; i < items.length; i++)
		{
			if (items[i] instanceof TextField2)
			{
				TextField2 input = (TextField2) items[i];
				if (TextUtil.trim(input.getText()).length() == 0)
				{
					Game.showMessage(Strings.getInstance().emptyFieldError,
						5);
					clearSelection();
					items[i].setSelected(true);
					scrollToSelection();
					return false;
				}
			}
		}
		return true;
	}
	
    protected void layout()
	{
		// Each item sits below the previous one: the avatar at scrollOffset + gap + 8, the title
		// 25 past the avatar's width, and each later field two font lines plus gap + 4 lower; with
		// gap 5 and a 14-pixel font each step is 37 pixels.
		avatar.setY(scrollOffset + gap + 8);
		titleLabel.setY(avatar.getY() + avatar.width + 25);

		if (subtitleLabel != null)
		{
			subtitleLabel.setY(titleLabel.getY() + gap + 2 * Fonts.defaultFont.getHeight() + 4);
	        statusLabel.setY(subtitleLabel.getY() + gap + 2 * Fonts.defaultFont.getHeight() + 4);			
		}
		else
		{
			((Widget) progress).setY(titleLabel.getY() + gap + 2 * Fonts.defaultFont.getHeight() + 4);
			statusLabel.setY(((Widget) progress).getY() + gap + 2 * Fonts.defaultFont.getHeight() + 4);
		}
		refresh();
    }

	// the status message of the profile: Edit, Delete and Done (EditHandler, DeleteHandler, ProfileDoneHandler) work on it
	static TextField2 getStatusLabel(ProfileForm form)
	{
		return form.statusLabel;
	}

	public void handleKey(int key)
	{
		// Keys -1, -2 and every other key all go to BaseScreen.handleKey alike, so this override
		// adds no behaviour of its own.
		switch (key)
        {
        case -1:
        case -2:
            super.handleKey(key);
            break;
		default:
			super.handleKey(key);
		}
	}    
}
