/*
 * Shows the progress indicator, then sends an SMS with the text UNLOCK to number 8731, handing
 * Game an UnlockRequestSentAction as the follow-up.
 */
package unnamed;

// Shows the unlock prompt
class UnlockAction implements Action {
	
	final SettingsStore owner;

	UnlockAction(final SettingsStore owner) {
		this.owner = owner;
	}

	public void execute() {
		Game.showProgress();
		Game.sendSms("UNLOCK", String.valueOf(8731), new UnlockRequestSentAction(this));
	}
}
