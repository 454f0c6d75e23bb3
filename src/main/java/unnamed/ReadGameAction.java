package unnamed;

class ReadGameAction implements Action
{
    ReadGameAction(GameListScreen v)
    {
        owner = v;
    }

    public void execute()
    {
        Game.showProgress();
        GameItem item = (GameItem)owner.list.getSelected();
        Options.gameRequested = true;
        AppController.getInstance().openGame(item.id);
        CurrentGame.name = item.name;
        CurrentGame.id = item.id;
        Navigation.tabTitle = owner.list.getCurrentTab().getTitle();
        CurrentGame.info = item.getInfo();
    }

    final GameListScreen owner;
}
