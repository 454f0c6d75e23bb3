/*
 * Opens an id prompt dialog: OK runs a ShowProfileByIdAction built from this action, Cancel runs
 * the shared cancel action.
 */
package unnamed;

class ConfirmCheckAction implements Action
{
		public void execute()
		{	
			Action[] acts = {new ShowProfileByIdAction(this), Game.cancelAction};
			Game.showDialog(Strings.getInstance().idPrompt, new String[] {Strings.getInstance().ok, Strings.getInstance().cancel}, acts, 4);						
		}
}
