package unnamed;

class ApplyStyleAction implements Action {

    final Editor owner;

    ApplyStyleAction(Editor owner) {
	this.owner = owner;
    }

    public void execute() {
	owner.textBox
		.setStyle(TextUtil.styleFor(Game.currentStyle));
	owner.textBox.refresh();
	owner.relayout();
	owner.redraw();
    }
}
