/*
 * Clears the contact screen's items, lays out its commands again and then sends key 13 to it, in
 * that order.
 */
package unnamed;

class ResetAction2 implements Action
{
    ResetAction2(ContactScreen owner)
    {
        this.owner = owner;
    }

    public void execute()
    {
        owner.clearItems();
        owner.layoutCommands();
        owner.handleKey(13, -1);
    }

    final ContactScreen owner;
}
