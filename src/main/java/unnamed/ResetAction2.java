package unnamed;

class ResetAction2 implements Action
{
    ResetAction2(AccountScreen owner)
    {
        this.owner = owner;
    }

    public void execute()
    {
        owner.clearFields();
        owner.rebuild();
        owner.handleKey(13, -1);
    }

    final AccountScreen owner;
}
