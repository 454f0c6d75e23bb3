package unnamed;

/*
 * The menus and dialogs that the session's events open; the listener holds one. A list of options from the server
 * becomes a menu to pick one of them (SelectIndexAction, the values are Options.choices); the options of a poll (S35)
 * a menu to vote with, each with its votes (ApplyValueAction); a session the server forgot (S25) asks whether to open
 * the last page picked again, to go back to the main page or to start over.
 */
class MenuHandler
{
	// the labels of the options the server listed, as a menu over the screen on show
	void showOptions(String[] labels)
	{
		BaseScreen screen = Game.current();
		screen.contextMenu = null;
		for (int i = 0; i < labels.length; i++)
			screen.addMenuItem(new MenuItem(labels[i], new SelectIndexAction(i)));
		screen.showMenu(13, -1);
	}

	void showPoll(PollOption[] options)
	{
		BaseScreen screen = Game.current();
		screen.contextMenu = null;
		for (int i = 0; i < options.length; i++)
			screen.addMenuItem(new MenuItem(options[i].name + " (" + options[i].votes + ")", new ApplyValueAction(options[i].id, i)));
		screen.showMenu(13, -1);
	}

	void showReset()
	{
		Strings texts = Strings.getInstance();
		String[] labels = { texts.okLabel, texts.mainLabel, texts.resetLabel };
		Action[] actions = { new ApplyAction(this), new ReturnToMainAction(this), new ResetAction3(this) };
		Game.showDialog(texts.sessionResetText(), labels, actions, 1);
	}
}
