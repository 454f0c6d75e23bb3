package unnamed;

class SelectIndexAction implements Action {
    private final int index;

    SelectIndexAction(final int index) {
        this.index = index;
    }

    public void execute() {
        Game.closeMenu();
        AppController.getInstance().selectOption(Options.choices[index]);
    }
}
