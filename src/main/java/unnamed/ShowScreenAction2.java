/*
 * Closes the dialog and opens the stored Action2 as a form through Game.showForm, with backScreen
 * for the return.
 */
package unnamed;

import javax.microedition.lcdui.Displayable;

class ShowScreenAction2 implements Action {
	private final Action2 view;
	private final Displayable backScreen;
	
	ShowScreenAction2(Action2 view, Displayable backScreen) {
		this.view=view;
		this.backScreen=backScreen;
	}

	public void execute() {
		Game.closeDialog();
		Game.showForm(view, backScreen);
	}
}
