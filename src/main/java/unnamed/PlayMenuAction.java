/*
 * When the screen's contact list has a selection, shows a confirmation dialog that names the
 * contact between the prompt prefix and suffix; OK runs a RenameContactAction and Cancel runs the
 * shared cancel action. Without a selection, the screen's no-selection handler runs instead.
 */
package unnamed;

class PlayMenuAction implements Action
{
    final ContactScreen screen;
    
    PlayMenuAction(final ContactScreen screen) {
        super();
        this.screen = screen;
    }
    
    @Override
    public void execute() {
        if (this.screen.contactList.hasSelection()) {
            Game.showDialog(Strings.getInstance().promptPrefix + " " + this.screen.contactList.getSelected().getDisplayName() + " " + Strings.getInstance().promptSuffix, new String[] { Strings.getInstance().okLabel, Strings.getInstance().cancelLabel }, new Action[] { new RenameContactAction(this), Game.cancelAction }, 4);
        }
        else {
            this.screen.onNothingSelected();
        }
    }
}
