package unnamed;

class ShowNoticeAction implements Action {
    final BaseScreen owner;

    ShowNoticeAction(final BaseScreen owner) {
        this.owner = owner;
    }

    public void execute() {
        Game.closeDialog();
        Game.showMessage(Strings.getInstance().noticeText);
    }
}
