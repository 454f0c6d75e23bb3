/*
 * Enables the first flag only while the second is off, then refreshes the owner.
 */
package unnamed;

class SetFirstFlagAction implements Action
{
  final MenuScreen owner;

  SetFirstFlagAction(MenuScreen o)
  {
    this.owner = o;
  }

  public void execute()
  {
    if(!owner.secondFlag.enabled)
    {
      owner.firstFlag.enabled = true;
    }
    owner.refresh();
  }
}
