package unnamed;

class ApplyAction implements Action {
    final MenuHandler handler;  

    ApplyAction(MenuHandler handler) {
        this.handler = handler;                                  
    }

    public void execute() {
        Game.closeDialog();
        AppController.getInstance().selectOption(Options.category);
    }
}
