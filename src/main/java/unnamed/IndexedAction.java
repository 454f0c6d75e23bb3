package unnamed;

class IndexedAction
    implements Action
{

    final Host owner;
    private final int index;

    IndexedAction(Host host, int i)
    {
        owner = host;
        index = i;
    }

    public void execute()
    {
        Game.openItem(Options.entries[index], Game.getCanvas(), true);
    }
}
