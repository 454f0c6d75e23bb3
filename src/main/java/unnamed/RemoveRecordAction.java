/*
 * Looks up the target's key in the owner's contact list. When it is found at or before the list's
 * limit, the limit grows by one and the command bar is updated.
 */
package unnamed;

class RemoveRecordAction implements Action
{
    RemoveRecordAction(MenuScreen2 conversationIntroForm, ChatTarget recordItem)
    {
        owner = conversationIntroForm;
        target = recordItem;
    }

    public void execute()
    {
        int rowId = owner.contactList.indexOf(target.getKey());
        // indexOf gives -1 when the key is absent. Otherwise, for example, index 3 with limit 5
        // raises the limit to 6.
        if(rowId > -1 && rowId <= owner.contactList.getLimit())
        {
            owner.contactList.setLimit(owner.contactList.getLimit() + 1);
            owner.commandBar.update();
        }
    }

    final MenuScreen2 owner;
    private final ChatTarget target;
}
