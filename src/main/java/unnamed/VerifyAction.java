package unnamed;

/*
 * Sends the answer typed to the server's sign-in question (AppController.startVerification).
 */
class VerifyAction implements Action {
    public void execute() {
        // The answer is read before the dialog closes, and the progress is shown before the
        // request goes.
        String answer = Game.textInput.getText();
        Game.closeDialog();
        Game.showProgress(Strings.getInstance().loggingIn);
        AppController.getInstance().answerVerification(answer);
    }
}
