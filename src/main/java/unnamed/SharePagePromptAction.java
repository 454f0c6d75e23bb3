package unnamed;

class SharePagePromptAction implements Action {
    final Menu owner;

    SharePagePromptAction(Menu owner){
        this.owner = owner;
    }

    public void execute() {
        String[] segments = new String[]{Strings.getInstance().yesLabel, Strings.getInstance().noLabel};
        // Order must match the labels above: index 0, Yes, shares; index 1, No, cancels.
        Action[] actions = new Action[]{new SharePageAction(this), Game.cancelAction};

        Game.showDialog(Strings.getInstance().confirmText, segments, actions, 1);
    }

    /**
     * Lets SharePageAction reach the menu whose title it sends.
     */
    static Menu getOwner(SharePagePromptAction menuAction) {
        return menuAction.owner;
    }
}
