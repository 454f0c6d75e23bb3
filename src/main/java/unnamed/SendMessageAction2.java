/*
 * Opens the message prompt whose OK runs SendAction3, which reaches this channel through its owner
 * field, and whose Cancel closes it.
 */
package unnamed;

class SendMessageAction2 implements Action
{
	final Channel owner;
	
	SendMessageAction2(Channel owner)
	{
		this.owner = owner;
	}

	public void execute()
	{
		String[] buttons = {Strings.getInstance().ok, Strings.getInstance().cancel};
		Action[] actions = {new SendAction3(this), Game.cancelAction};
		Game.showDialog(Strings.getInstance().messagePrompt, buttons, actions,
					4);
	}
}
