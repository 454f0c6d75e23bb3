package unnamed;

class SendAction implements Action {
    private final String text;

    private final int code;

    SendAction(final String text, final int code) {
        this.text = text;
        this.code = code;
    }

    public void execute() {
        AppController.getInstance().send(text, (short) code);
        Game.goBack();
    }
}
