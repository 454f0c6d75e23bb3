/*
 * Opens a dialog naming the editor's contact and the current balance, where OK runs
 * ConfirmSendMoneyAction and cancel runs the shared cancel action. ConfirmSendMoneyAction reads
 * editor from this object to find the recipient.
 */
package unnamed;

class SendMoneyAction implements Action {

    final Editor editor;

    SendMoneyAction(Editor editor) {
	this.editor = editor;
    }

    public void execute() {
	Action okCommand = new ConfirmSendMoneyAction(this);
	Action cancelCommand = Game.cancelAction;
	Action[] actions = {
		okCommand,
		cancelCommand
	};
	Game.showDialog((new StringBuffer(String.valueOf(Strings.getInstance().sendMoneyPrompt))).append(" @").append(editor.contact.getId()).append(
		" (").append(Game.formatAmount(Game.balance)).append(" Ken").append(")")
		.toString(), (new String[] {
	    Strings.getInstance().okButton, Strings.getInstance().cancelButton
	}), actions, 17);
    }
}
