/*
 * Restyles the editor input from Game.currentStyle, then refreshes it, re-lays the editor out at
 * its current size and repaints.
 */
package unnamed;

class ApplyStyleAction implements Action {

    final Editor owner;

    ApplyStyleAction(Editor owner) {
	this.owner = owner;
    }

    public void execute() {
	owner.input
		.setStyle(TextUtil.styleFor(Game.currentStyle));
	owner.input.refresh();
	owner.layout(owner.width, owner.height);
	owner.repaint();
    }
}
