package unnamed;

// Shares a text instead of the video: the share dialog
class ShareTextAction implements Action
{
    ShareTextAction(MediaForm owner)
    {
        this.owner = owner;
    }

    public void execute()
    {
        Game.closeDialog();
        new ConfirmShareAction().execute();
    }

    final MediaForm owner;
}
