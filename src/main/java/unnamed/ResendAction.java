package unnamed;

class ResendAction implements Action {
    public void execute() {
        Game.goBack();
        Game.resend(Game.topUpCode);
    }
}
