/*
 * Sends the app controller back to main, then redraws the game display.
 */
package unnamed;

class ReturnToMainAction implements Action
{
  final MenuHandler owner;

  ReturnToMainAction(MenuHandler o)
  {
    this.owner = o;
  }

  public void execute()
  {
    AppController.getInstance().returnToMain();
    Game.redraw();
  }
}
