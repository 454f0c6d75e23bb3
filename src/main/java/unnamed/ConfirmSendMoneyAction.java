package unnamed;

class ConfirmSendMoneyAction implements Action {

    final SendMoneyAction owner;

    ConfirmSendMoneyAction(SendMoneyAction owner) {
	this.owner = owner;
    }

    public void execute() {
	if ((Game.primaryInput.getText() == null) || (Game.primaryInput.getText().length() <= 0)
		|| (Game.secondaryInput.getText() == null)
		|| (Game.secondaryInput.getText().length() <= 0)
		|| (Integer.parseInt(Game.primaryInput.getText()) <= 0)) {
	    return;
	} else {
	    Game.closeDialog();
	    AppController.getInstance().sendMoney(owner.editor.target.getKey(), Game.secondaryInput.getText(),
		    Long.parseLong(Game.primaryInput.getText()));
	    Game.showProgress();
	}
    }
}
