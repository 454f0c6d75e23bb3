package unnamed;

class MoveToGroupAction implements Action {

    final GameMenuScreen owner;
    // the group picked in the contact's options
    private final Category folder;

    MoveToGroupAction(GameMenuScreen owner, Category folder) {
	this.owner = owner;
	this.folder = folder;
    }

    public void execute() {
	// The group is stored in Game before the exit prompt shows.
	Game.targetFolder = folder;
	owner.showExitPrompt();
    }
}
