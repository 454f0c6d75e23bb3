package unnamed;

class LoginAction implements Action {

    final PasswordCheckAction owner;

    LoginAction(PasswordCheckAction owner) {
	this.owner = owner;
    }

    public void execute() {
	if ((Fonts.trim(Game.primaryInput.getText()) != null)
		&& (Fonts.trim(Game.primaryInput.getText()).length() > 0)) {
	    LoginScreen.password = Game.primaryInput.getText();
	    Game.closeDialog();
	    LoginScreen.loginState = 3;
	    Game.setBusy(true);
	    Game.showConnecting();
	    AppController.getInstance().login(LoginScreen.login,
		    LoginScreen.account);
	}

    }

}
