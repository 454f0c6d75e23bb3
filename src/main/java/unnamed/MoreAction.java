package unnamed;

// Opens the menu of the screen's other buttons
class MoreAction implements Action
{
    final LoginScreen owner;

    MoreAction(LoginScreen owner)
    {
        this.owner = owner;
    }

    public void execute()
    {
        BoundedList more = new BoundedList();
        more.add(LoginScreen.getRetryButton(owner));
        more.add(LoginScreen.switchButton);
        more.add(LoginScreen.addButton);
        more.add(LoginScreen.registerButton);
        more.add(LoginScreen.closeButton);
        more.add(LoginScreen.exitButton);
        owner.activeMenu = more;
        owner.menuIndex = 0;
        owner.showMenuAt(owner.width / 2, -1);
    }
}
