package unnamed;

class TopUpSmsAction implements Action {
    public void execute() {
        Game.goBack();
        // The primary number is the default, and any exception while reading the settings also
        // falls back to it.
        String to = String.valueOf(Options.primaryNumber);
        try {
            if(MenuScreen.settings.usePrimary) {
                to = String.valueOf(Options.primaryNumber);
            } else {
                to = String.valueOf(Options.secondaryNumber);
            }
        } catch (final Exception e) {
            to = String.valueOf(Options.primaryNumber);
        }
        Game.sendSms("NAP " + Game.topUpCode, to, new NapResultAction(this));
    }
}
