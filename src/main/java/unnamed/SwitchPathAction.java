/*
 * Closes the dialog, then moves the selected entry to Game.targetFolder: matching paths only
 * report no change; otherwise the controller moves it by key and the local list mirrors it.
 */
package unnamed;

class SwitchPathAction implements Action {

  final ContactScreen model;

  SwitchPathAction(ContactScreen model) {
    this.model = model;
  }

  public void execute() {
    Game.closeDialog();
    if (model.contactList.getCurrent().getFolderPath().equals(Game.targetFolder.getFolderPath())) {
      Game.showUnchanged();
    } else {
      AppController.getInstance().moveItem(model.contactList.getCurrent().getFolderPath(), Game.targetFolder.getFolderPath(), model.contactList.getSelected().getKey());
      model.contactList.switchPath(model.contactList.getCurrent().getFolderPath(), Game.targetFolder.getFolderPath());
      Game.redraw();
    }
  }
}
