package unnamed;

class PasswordCheckAction implements Action
{
	final LoginScreen owner;
	
	PasswordCheckAction(LoginScreen owner)
	{
		this.owner = owner;
	}

	public void execute()
	{
		if (LoginScreen.passwordSaved)
		{
			String[] buttons = {Texts.getInstance().confirm, Texts.getInstance().cancel};
			Action[] acts = {new YesAction(this), UiManager.cancelAction};
			UiManager.showDialog(Texts.getInstance().passwordWarning, buttons, acts, 4);
			
			UiManager.input.setMaxLength(140);

		}
		else
		{
			String[] buttons = {Texts.getInstance().confirm, Texts.getInstance().cancel};
			Action[] acts = {new NoAction(this), UiManager.cancelAction};
			UiManager.showDialog(Texts.getInstance().passwordWarning, buttons, acts, 4);
		
			UiManager.input.setMaxLength(140);
		}
	}
}
