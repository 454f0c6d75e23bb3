package unnamed;

class RefreshAction implements Action {
    final LoginScreen host;

    RefreshAction(final LoginScreen host) {
        this.host = host;
    }

    public void execute() {
        Game.redraw();
    }
}
