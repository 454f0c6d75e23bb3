package unnamed;

class ConfirmOtherAction implements Action
{
	final XtAction owner;
	
	ConfirmOtherAction(XtAction owner)
	{
		this.owner = owner;
	}

	public void execute()
	{
		UiManager.closeScreen();
		UiManager.showMessage(Texts.getInstance().requestDone);	
	}
}
