package unnamed;

// Hide the wait indicator and repaint the tab strip
class ResetViewAction implements Action {
	public void execute() {
		Game.closeDialog();
		// Redraws the strip after the indicator is gone.
		Game.getTabStrip().repaint();
	}
}
