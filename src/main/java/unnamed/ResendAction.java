package unnamed;

class ResendAction implements Action {
    public void execute() {
        Game.goBack();
        Game.requestTopUp(Game.topUpCode);
    }
}
