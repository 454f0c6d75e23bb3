/*
 * Turns off the owner's first flag when it is set, then refreshes the owner.
 */
package unnamed;

class ClearFirstFlagAction implements Action
{
  final MenuScreen owner;

  ClearFirstFlagAction(MenuScreen o)
  {
    this.owner = o;
  }

  public void execute()
  {
    if(owner.firstFlag.enabled)
    {
      owner.firstFlag.enabled = false;
    }
    owner.refresh();
  }
}
