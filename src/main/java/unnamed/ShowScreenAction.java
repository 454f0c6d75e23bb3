package unnamed;

import javax.microedition.lcdui.Displayable;

class ShowScreenAction implements Action {
    private final Action2 target;

    private final Displayable screen;

    ShowScreenAction(final Action2 target, final Displayable screen) {
        this.target = target;
        this.screen = screen;
    }

    public void execute() {
        Game.goBack();
        Game.showForm(target, screen);
    }
}
