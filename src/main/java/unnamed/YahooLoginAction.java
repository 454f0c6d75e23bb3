package unnamed;

// Yahoo!: the Yahoo sign-in screen; once accepted, the Yahoo contacts join the contact list
class YahooLoginAction implements Action {
	public void execute() {
		// Provider 1 is the number Yahoo chats are found under elsewhere.
		new LoginScreen((byte) 1).show();
	}
}
