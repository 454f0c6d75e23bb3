package unnamed;

class ExitPromptAction implements Action {

    final GameMenuScreen owner;

    ExitPromptAction(GameMenuScreen owner) {
	this.owner = owner;
    }

    public void execute() {
	owner.promptExit();
    }
}
