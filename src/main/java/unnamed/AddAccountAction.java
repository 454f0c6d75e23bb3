package unnamed;

// OK of the add-account prompt: the typed account goes into the name field, its password is to be typed
class AddAccountAction implements Action
{
    final ConfirmDialogAction owner;

    AddAccountAction(ConfirmDialogAction owner)
    {
        this.owner = owner;
    }

    public void execute()
    {
        // The typed account is read while the dialog is still open.
        String account = Game.textInput.getText();
        Game.closeDialog();
        owner.owner.setName(account);
        // Clears any earlier message on the login screen.
        owner.owner.setMessage("");
    }
}
