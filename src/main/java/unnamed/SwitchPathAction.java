package unnamed;

class SwitchPathAction implements Action {

  final ContactScreen model;

  SwitchPathAction(ContactScreen model) {
    this.model = model;
  }

  public void execute() {
    if (model.contactList.getCurrent().getFolderPath().equals(Game.targetFolder.getPath())) {
      Game.showUnchanged();
    } else {
      AppController.getInstance().moveItem(model.contactList.getCurrent().getFolderPath(), Game.targetFolder.getPath(), model.context);
      model.contactList.switchPath(model.contactList.getCurrent().getFolderPath(), Game.targetFolder.getPath());
      Game.redraw();
    }
  }
}
