package unnamed;

class OpenRoomAction implements Action {
	final MenuScreen2 owner;

	OpenRoomAction(MenuScreen2 owner) {
		this.owner = owner;
	}

	// the selected row: a channel "#name" opens; the room the user is in shows its chat; another room, or one left,
	// is entered (with its password when its state says it has one)
	public void execute() {
		Offer room = (Offer) owner.contactList.getCurrent();
		// Room chats are opened under provider 11 (SessionListener.onAccountsAt), so that is where
		// the open one is looked for.
		ChatWindow chat = Game.chatPanel.findChat(room.getKey(), (short) 11);
		if (room.getName().charAt(0) == '#') {
			Game.channel = new Channel(room.getName(), room.state);
			new ChannelOpenAction(Game.channel).execute();
		} else if (chat != null && Game.enteredRoom != null && Game.enteredRoom.getKey().equals(room.getKey())) {
			Game.chatPanel.openChat(chat.contact, true);
		} else {
			new ConfirmOpenAction(new Channel(room.getKey(), room.state)).execute();
		}
	}
}
