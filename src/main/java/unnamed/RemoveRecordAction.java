package unnamed;

class RemoveRecordAction implements Action
{
    RemoveRecordAction(ConversationForm conversationIntroForm, DataRecord recordItem)
    {
        owner = conversationIntroForm;
        target = recordItem;
    }

    public void execute()
    {
        int rowId = owner.list.indexOf(target.getKey());
        if(rowId > -1 && rowId <= owner.list.getLimit())
        {
            owner.list.setLimit(owner.list.getLimit() + 1);
            owner.panel.update();
        }
    }

    final ConversationForm owner;
    private final DataRecord target;
}
