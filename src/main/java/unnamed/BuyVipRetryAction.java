package unnamed;

class BuyVipRetryAction implements Action {
    final BuyVipBasicAction parent;

    BuyVipRetryAction(final BuyVipBasicAction parent) {
        this.parent = parent;
    }

    public void execute() {
        Game.clearPurchase();
        Game.closeDialog();
        Game.showMessage(Strings.getInstance().vipRequestText);
    }

}
