package unnamed;

class BuyVipAction implements Action {
    public void execute() {
        Game.goBack();
        String to = "8631";
        try {
            if(MenuScreen.settings.usePrimary) {
                to = String.valueOf(8631);
            } else {
                to = String.valueOf(8731);
            }
        } catch (final Exception e) {
            to = String.valueOf(8631);
        }
        Game.sendSms("BUYVIP " + Game.vipTarget +
                " " + Game.vipPackages.items[Game.vipPackages.selectedIndex],
                to, new BuyVipResultAction(this));
    }

}
