package unnamed;

class MenuAction implements Action {
    final Menu owner;

    MenuAction(Menu owner){
        this.owner = owner;
    }

    public void execute() {
        String[] segments = new String[]{Strings.getInstance().yesLabel, Strings.getInstance().noLabel};
        Action[] actions = new Action[]{new ShareAction2(this), Game.cancelAction};

        Game.showDialog(Strings.getInstance().confirmText, segments, actions, 1);
    }

    static Menu getOwner(MenuAction menuAction) {
        return menuAction.owner;
    }
}
