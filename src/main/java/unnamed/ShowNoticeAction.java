package unnamed;

class ShowNoticeAction implements Action {
    final OwnerScreen owner;

    ShowNoticeAction(final OwnerScreen owner) {
        this.owner = owner;
    }

    public void execute() {
        Game.closeDialog();
        Game.showMessage(Strings.getInstance().noticeText);
    }
}
