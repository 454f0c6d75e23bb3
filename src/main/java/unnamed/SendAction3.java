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
		if (Fonts.trim(UiManager.input.getText()).length() > 0)
		{
			UiManager.closeDialog();
			UiManager.showWaiting();
			
			owner.owner.pending = true;
			AppController.getInstance().sendText(UiManager.input.getText(), 0, false);
		}
	}
}
