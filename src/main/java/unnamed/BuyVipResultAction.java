package unnamed;

class BuyVipResultAction implements Action {
    final BuyVipAction parent;

    BuyVipResultAction(final BuyVipAction parent) {
        this.parent = parent;
    }

    public void execute() {
        Game.clearPurchase();
        Game.closeDialog();
        Game.showMessage(Strings.getInstance().vipRequestText);
    }
}
