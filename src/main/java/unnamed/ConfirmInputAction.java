package unnamed;

import javax.microedition.lcdui.TextBox;

class ConfirmInputAction implements Action {
    private final short mode;

    ConfirmInputAction(final short mode) {
        this.mode = mode;
    }

    public void execute() {
        Game.closeDialog();
        if ((((TextBox)Game.inputScreen).getString() == null) ||
                (((TextBox)Game.inputScreen).getString().length()
                        < 8)) {
            Game.showMessage(Strings.getInstance().invalidNumberText);
        } else {
            Game.enteredNumber = ((TextBox) Game.inputScreen).getString();
            Game.showMessage(Strings.getInstance().sendingText
                    + " " + Game.enteredNumber);
            Game.showProgress();
            if (mode == 9) {
                if ((ProfileState.pending) || (ProfileState.loaded)) {
                    Game.showMessage(ProfileState.name);
                } else {
                    ProfileState.state = 4;
                    AppController.getInstance().requestProfile(ProfileState.target,
                            ProfileState.options);
                }
            } else if ((mode == 10) || (mode == 12) ||
                    (mode == 11)) {
                if (MediaForm.loaded) {
                    Game.showMessage(MediaForm.result);
                } else {
                    MediaForm.requested = true;
                    AppController.getInstance().requestMedia(Game.mediaSource.id, false);
                }
            } else {
                if (RecordForm.loaded) {
                    Game.showMessage(RecordForm.result);
                } else {
                    RecordForm.requested = true;
                    AppController.getInstance().requestRecords(Game.recordSource.id,
                            RecordForm.options);
                }
            }
        }
    }
}
