package unnamed;

class ShowMenuAction implements Action {
    final GameMenuScreen owner;

    ShowMenuAction(final GameMenuScreen owner) {
        this.owner = owner;
    }

    public void execute() {
        Game.showMenu();
    }
}
