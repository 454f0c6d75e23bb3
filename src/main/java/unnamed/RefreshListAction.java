package unnamed;

class RefreshListAction implements Action {
    final ContactGroupScreen owner;

    RefreshListAction(final ContactGroupScreen owner) {
        this.owner = owner;
    }

    public void execute() {
        Game.requestContactGroups();
    }
}
