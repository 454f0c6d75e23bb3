package unnamed;

class ResetAction3 implements Action {
    final MenuHandler handler;  

    ResetAction3(MenuHandler handler) {
        this.handler = handler;                                  
    }

    public void execute() {
        Game.closeDialog();
        Game.resetAll();
    }
}
