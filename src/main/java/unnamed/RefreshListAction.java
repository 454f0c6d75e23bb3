package unnamed;

class RefreshListAction implements Action {
    final RosterScreen owner;

    RefreshListAction(final RosterScreen owner) {
        this.owner = owner;
    }

    public void execute() {
        Game.refreshList();
    }
}
