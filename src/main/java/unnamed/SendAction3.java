/*
 * OK handler for the message dialog: non-blank input closes the dialog, shows progress, marks the
 * channel pending and sends the text; blank input leaves it open.
 */
package unnamed;

class SendAction3 implements Action
{
	final SendMessageAction2 owner;
	
	SendAction3(SendMessageAction2 owner)
	{
		this.owner = owner;
	}

	public void execute()
	{					
		if (TextUtil.trim(Game.textInput.getText()).length() > 0)
		{
			Game.closeDialog();
			Game.showProgress();
			
			owner.owner.pending = true;
			AppController.getInstance().sendText(Game.textInput.getText(), 0, false);
		}
	}
}
