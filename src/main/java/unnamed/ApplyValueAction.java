/*
 * Submits the stored action text with its index cast to short, then closes the menu and redraws
 * the screen.
 */
package unnamed;

class ApplyValueAction implements Action{
	private final int index;
	
	ApplyValueAction(String action, int index){
		this.action=action;
		this.index=index;
	}
	private final String action;
	public void execute() {
		
		AppController.getInstance().submit(action, (short)index);
		
		Game.closeMenu();
		
		Game.redraw();
	}
}
