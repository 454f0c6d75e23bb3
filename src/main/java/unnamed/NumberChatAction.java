package unnamed;

import javax.microedition.lcdui.TextBox;

class NumberChatAction implements Action {
    public void execute() {
        // A null string, or one shorter than 10 characters, is rejected with a message.
        if ((((TextBox)Game.inputScreen).getString() == null) ||
                (((TextBox)Game.inputScreen).getString().length()
                        < 10)) {
            Game.showMessage(Strings.getInstance().invalidNumberText);
        } else {
            // Normalized before the lookup, so the contact list is searched by the normalized
            // form.
            final String id = TextUtil.normalizeNumber(
                    ((TextBox)Game.inputScreen).getString());
            AccountInfo cinfo = (AccountInfo) Game.contactScreen.getContactList().find(id);
            // An unknown number gets a new AccountInfo whose key, name, alias and id are all the
            // number; it is not added to the contact list here.
            if (cinfo == null) {
                cinfo = new AccountInfo();
                cinfo.setKey(id);
                cinfo.setName(cinfo.getKey());
                cinfo.setAlias(cinfo.getKey());
                cinfo.setId(cinfo.getKey());
                cinfo.setDeviceType(-11);
            }
            // The chat opens for a found contact and a new one alike.
            Game.chatPanel.
                    openChat(cinfo, true);
        }
    }
}
