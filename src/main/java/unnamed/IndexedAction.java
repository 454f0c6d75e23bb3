/*
 * Action that opens the extra option at its stored index on the game canvas; the host action is
 * only kept.
 */
package unnamed;

class IndexedAction
    implements Action
{

    final Action owner;
    private final int index;

    IndexedAction(Action host, int i)
    {
        owner = host;
        index = i;
    }

    public void execute()
    {
        Game.openItem(Options.extraOptions[index], Game.getCanvas(), true);
    }
}
