package unnamed;

import javax.microedition.lcdui.TextBox;

class AddBuddyAction implements Action {
    public void execute() {
        if ((((TextBox)Game.inputScreen).getString() == null) ||
                (((TextBox)Game.inputScreen).getString().length()
                        < 10)) {
            Game.showMessage(Strings.getInstance().invalidNumberText);
        } else {
            final String id = TextUtil.normalizeNumber(
                    ((TextBox)Game.inputScreen).getString());
            AccountInfo cinfo = (AccountInfo) Game.buddyScreen.getList().find(id);
            if (cinfo == null) {
                cinfo = new AccountInfo();
                cinfo.setNumber(id);
                cinfo.setNickname(cinfo.getNumber());
                cinfo.setAlias(cinfo.getNumber());
                cinfo.setId(cinfo.getNumber());
                cinfo.setStatus(-11);
                cinfo.setOrigin((short) 1);
            }
            Game.buddyScreen.
                    getChatScreen().openChat(cinfo, true);
        }
    }
}
