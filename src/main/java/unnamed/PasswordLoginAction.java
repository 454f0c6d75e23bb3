package unnamed;

/**
 * OK of the password dialog: signs in with the typed password.
 */
class PasswordLoginAction implements Action {

    final PasswordCheckAction owner;

    PasswordLoginAction(PasswordCheckAction owner) {
	this.owner = owner;
    }

    public void execute() {
	// A blank or all-space entry does nothing and the dialog stays; the text is stored untrimmed.
	if ((TextUtil.trim(Game.textInput.getText()) != null)
		&& (TextUtil.trim(Game.textInput.getText()).length() > 0)) {
	    LoginScreen.password = Game.textInput.getText();
	    Game.closeDialog();
	    LoginScreen.loginState = 3;
	    Game.setBusy(true);
	    Game.showProgress(Strings.getInstance().loggingIn);
	    AppController.getInstance().login(LoginScreen.login,
		    LoginScreen.account);
	}

    }

}
