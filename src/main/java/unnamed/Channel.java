package unnamed;

/*
 * A channel "#name" of the server and its screen: its posts one under the other, newest last, and the menu that
 * refreshes it, joins it (type 2 asks a text, the password, first; or with no password), posts to it, removes it,
 * leaves it and closes the screen.
 */
public class Channel extends BaseScreen {
	public String name;
	public int type;
	// page 0 was asked again: the next posts replace the shown ones
	public boolean dirty;
	// a post was sent: the next posts end the wait
	public boolean pending;
	// made on the phone: the server has sent nothing for it yet
	private boolean local = true;

	/**
	 * The pop-up lists the commands in the order they are added.
	 */
	public Channel(String name, int type) {
		this.name = name;
		this.type = type;
		title = name;
		addItem(new MenuItem(Strings.getInstance().refreshLabel, new ChannelOpenAction(this)));
		addItem(new MenuItem(Strings.getInstance().joinLabel, new ChannelSendMenuAction(this)));
		addItem(new MenuItem(Strings.getInstance().joinTitle, new ChannelMenuAction(this)));
		addItem(new MenuItem(Strings.getInstance().sendLabel, new SendMessageAction2(this)));
		addItem(new MenuItem(Strings.getInstance().removeLabel, new ConfirmRemoveChannelAction(this)));
		addItem(new MenuItem(Strings.getInstance().leaveLabel, new LeaveRoomAction(this)));
		addItem(new MenuItem(Strings.getInstance().closeLabel, new ReleaseAction(this)));
	}

	// the posts the server sent: after a refresh they replace the shown ones, else they come below them
	public void showPosts(ChatMessage[] posts) {
		// Any post from the server ends the local state and the wait after a send.
		local = false;
		pending = false;
		if (dirty) {
			dirty = false;
			items = new Widget[0];
			// The list is rebuilt from the top, so the scroll starts over.
			scrollOffset = 0;
		}
		for (int i = 0; posts != null && i < posts.length; i++) {
			addItem(new MeMessageWidget(posts[i], 0, 0, width));
		}
		layout();
	}

	protected void layout() {
		// Posts are placed before refresh, which measures them by their y, and again after it,
		// because refresh may change scrollOffset.
		placePosts();
		refresh();
		placePosts();
	}

	private void placePosts() {
		// Posts stack below the header, shifted by scrollOffset, each taking its width vertically.
		// Example: header 20, offset -30, sizes 40 and 50 give y -10 and 30.
		int postY = headerHeight + scrollOffset;
		for (int i = 0; i < items.length; i++) {
			items[i].y = postY;
			postY += items[i].width;
		}
	}

	static boolean isLocal(Channel channel) {
		return channel.local;
	}

	// closes the channel screen and forgets its posts
	static void release(Channel channel) {
		channel.dispose();
		// Game.channel is cleared only if it is this channel.
		if (Game.channel == channel) {
			Game.channel = null;
		}
		Game.goBack();
	}
}
