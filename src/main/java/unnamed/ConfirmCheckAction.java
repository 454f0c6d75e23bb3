package unnamed;

class ConfirmCheckAction implements Action
{
		public void execute()
		{	
			Action[] acts = {new OpenAction(this), UiManager.cancelAction};
			UiManager.showDialog(Texts.getInstance().idPrompt, new String[] {Texts.getInstance().ok, Texts.getInstance().cancel}, acts, 4);						
		}
}
