/*
 * Shows the password warning dialog, with Confirm running a PasswordLoginAction built from this
 * action and Cancel the shared cancel action, then limits the shared text input to 140 characters.
 */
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
		// Both branches build the same dialog and length limit, so LoginScreen.passwordSaved does
		// not change the outcome.
		if (LoginScreen.passwordSaved)
		{
			String[] buttons = {Strings.getInstance().confirm, Strings.getInstance().cancel};
			Action[] acts = {new PasswordLoginAction(this), Game.cancelAction};
			Game.showDialog(Strings.getInstance().passwordWarning, buttons, acts, 4);
			
			Game.textInput.setMaxLength(140);

		}
		else
		{
			String[] buttons = {Strings.getInstance().confirm, Strings.getInstance().cancel};
			Action[] acts = {new PasswordLoginAction(this), Game.cancelAction};
			Game.showDialog(Strings.getInstance().passwordWarning, buttons, acts, 4);
		
			Game.textInput.setMaxLength(140);
		}
	}
}
