package unnamed;

public class ChatPanel extends BaseScreen{
    public ChatView chatPanel;
    private BoundedList chatList = new BoundedList();
    private MenuItem primaryButton,secondaryButton,cancelButton,blockButton;
    private MenuItem optionButton = null;
    protected int buttonHeight = Fonts.defaultFont.getHeight()+5;
    private int buttonsY = -1;

    public ChatPanel(){
        layoutType = 1;
        chatPanel = new ChatView(0,0,Game.screenWidth,Game.screenHeight);
        chatPanel.setHeader(Strings.getInstance().chatsTitle);
        addItem(chatPanel);
        chatPanel.setSelectable(true);
        createButtons();
    }
    protected void layout(int width,int height){
        clearItems();
        //the buttons depend on whether the selected entry has items
        try {
            if (chatPanel.getItems().getCurrent().getMembers() != null && chatPanel.getItems().getCurrent().getMembers().length != 0) {
                if (optionButton != null)addItem(optionButton);
                addItem(blockButton);addItem(primaryButton);addItem(secondaryButton);
                buttonsY = Game.screenHeight - barHeight - 4 * buttonHeight;
            } else {
                if (optionButton != null)addItem(optionButton);
                addItem(blockButton);addItem(cancelButton);
                buttonsY = Game.screenHeight - barHeight - 3 * buttonHeight;
            }
        }catch (Throwable t){
            if (optionButton != null)addItem(optionButton);
            addItem(blockButton);addItem(cancelButton);
            buttonsY = Game.screenHeight - barHeight - 3 * buttonHeight;
        }
        super.layout(width, height);
    }
    private void clearPendingFlag(){
        if (Game.pendingFlag>0 && !chatPanel.hasUnread() ) {
            Game.pendingFlag = 0;
        }
    }
    private void createButtons(){
        primaryButton = new MenuItem(Strings.getInstance().primaryLabel,new OpenChatAction(this));
        secondaryButton = new MenuItem(Strings.getInstance().secondaryLabel,new CloseSelectedChatAction(this));
        cancelButton = new MenuItem(Strings.getInstance().cancelLabel,new CancelChatListAction(this));
        blockButton = new MenuItem(Strings.getInstance().contactOptionsTitle,new ContactOptionsAction(this));
        blockButton.enabled = false;
        if (Options.extraOptions != null){
            if (Options.extraOptions.length == 1)optionButton = new MenuItem(Options.extraOptions[0].getLabel(),new OpenFirstItemAction(this));
            else if (Options.extraOptions.length > 1){
                optionButton = new MenuItem(Options.extraOptionsTitle == null? Strings.getInstance().optionsLabel:Options.extraOptionsTitle,new BuildButtonsAction(this));
                optionButton.enabled = false;
            }
        }
    }
    public void openChat(ChatTarget contact, boolean show){
        //if not already added,create a message window and add it to the list
        if (!((ChatList)chatPanel.getItems()).contains((AccountInfo) contact)) {
            chatPanel.addContact(contact);
            try{chatPanel.rebuild();}catch(Throwable t){}
            ChatWindow cw = new ChatWindow(((AccountInfo) contact),true);
            //check if chat history is enabled
            if (Options.historyEnabled){
                MemberInfo [] messages = MessageCache.getInstance().findEntries(cw.contact.getId());
                if (messages != null)
                {
                    for (int i=0; i<messages.length; i++){
                        if (messages[i] != null){
                            if (messages[i].getDirection() == 0) cw.createMessage(messages[i].getText(),0,"me");
                            else cw.createMessage(messages[i].getText(),1,messages[i].getContact());
                        }
                    }
                    cw.createMessage(Strings.getInstance().historyEndText,7,"");
                }
            }
            chatList.add(cw);
            if (cw.contact.getProvider() == 0)
                AppController.getInstance().notifyChatOpened(cw.contact.getId(),cw.contact.getProvider());
        }
        if (show){
            //find the chat window
            for (int i = chatList.size()-1; i>=0;i--){
                ChatWindow cw = (ChatWindow)chatList.get(i);
                if (cw.contact.getId().equals(((AccountInfo) contact).getId()) && cw.contact.getProvider() == ((AccountInfo) contact).getProvider()){
                    Game.ensureChatScreen();
                    Game.chatScreen.show(cw);
                    break;
                }
            }
        }
    }
    public void openChatQuietly(ChatTarget contact, boolean show){
        //if not already added,create a message window and add it to the list
        if (!((ChatList)chatPanel.getItems()).contains((AccountInfo) contact)) {
            chatPanel.addContact(contact);
            ChatWindow cw = new ChatWindow(((AccountInfo) contact),true);
            //check if chat history is enabled
            if (Options.historyEnabled){
                MemberInfo [] messages = MessageCache.getInstance().findEntries(cw.contact.getId());
                if (messages != null)
                {
                    for (int i=0; i<messages.length; i++){
                        if (messages[i] != null){
                            if (messages[i].getDirection() == 0) cw.createMessage(messages[i].getText(),0,"me");
                            else cw.createMessage(messages[i].getText(),1,messages[i].getContact());
                        }
                    }
                    cw.createMessage(Strings.getInstance().historyEndText,7,"");
                }
            }
            chatList.add(cw);
            if (cw.contact.getProvider() == 0)
                AppController.getInstance().notifyChatOpened(cw.contact.getId(),cw.contact.getProvider());
        }
        if (show){
            //find the chat window
            for (int i = chatList.size()-1; i>=0;i--){
                ChatWindow cw = (ChatWindow)chatList.get(i);
                if (cw.contact.getId().equals(((AccountInfo) contact).getId()) && cw.contact.getProvider() == ((AccountInfo) contact).getProvider()){
                    Game.ensureChatScreen();
                    Game.chatScreen.show(cw);
                    break;
                }
            }
        }
    }

    public void onMessageReceived(ChatMessage msg,short type) {
        AccountInfo contact = null;
        contact = ((AccountInfo)Game.contactScreen.getContactList().find(msg.getSenderId(), type));

        if (contact == null){
            contact = new AccountInfo();
            contact.setKey(msg.getSenderId());
            contact.setName(msg.getSenderId());
            contact.setAlias(msg.getSenderId());
            contact.setId(msg.getSenderId());
            contact.setDeviceType(-11);
            contact.setProvider(type);
        }
        openChatQuietly(contact,false);
        for (int i=chatList.size()-1;i>=0;i--){
            ChatWindow cw = (ChatWindow)chatList.get(i);
            AccountInfo chatContact = cw.contact;
            if ((chatContact.getProvider() == type) && (chatContact.getId().equals(msg.getSenderId()))){
                cw.setTimestamp(System.currentTimeMillis());
                ChatTextItem cti = cw.createMessage(msg.getMessage(),1,msg.getSenderId());
                if (cti != null)cti.setHotspots(msg.getAttachments());
                if (Game.chatScreen == null){
                    if (chatContact.status != -1){
                        chatContact.status = -1;
                        Game.pendingFlag = 1;
                        chatPanel.getItems().refresh();
                    }
                }
                else {
                    if (!((Game.chatScreen.shown == true) && (chatContact.getId().equals(Game.chatScreen.contact.getId())) && (chatContact.getProvider() == Game.chatScreen.contact.getProvider())) && chatContact.status != -1 ){
                        chatContact.status = -1;
                        Game.pendingFlag = 1;
                        chatPanel.getItems().refresh();
                    }
                }
                break;
            }
        }
    }
    public void updateMessageById(String text, long confId, String id, short provider) {
        for (int i=chatList.size()-1;i>=0;i--) {
            ChatWindow cw = (ChatWindow) chatList.get(i);
            AccountInfo chatContact = cw.contact;
            if (chatContact.confId == confId) {
                cw.createMessage(id,2, text);
                if (Game.chatScreen == null || !((Game.chatScreen.shown == true) && (chatContact.getId().equals(Game.chatScreen.contact.getId())) && (chatContact.getProvider() == Game.chatScreen.contact.getProvider())) ){
                    chatContact.status = -1;
                    Game.pendingFlag = 1;
                    chatPanel.getItems().refresh();
                }
                return;
            }
        }
    }
    public void updateSystemMessage(long offerId, String text, String message, short provider) {
        Offer offer = Game.roomsScreen.findByKey(offerId);
        if (offer != null){
            AccountInfo system = new AccountInfo();
            system.setName(offer.getKey());
            system.setKey(offer.getKey());
            system.setAlias(Strings.getInstance().systemPrefix+" "+offer.getKey());
            system.setProvider((short)11);
            system.setId(offer.getKey());
            system.referenceId = offer.getKey();
            openChatQuietly(system,false);
        }
        for (int i=chatList.size()-1;i>=0;i--) {
            ChatWindow cw = (ChatWindow) chatList.get(i);
            AccountInfo chatContact = cw.contact;
            if ((chatContact.getProvider() == 11) && offer != null && (chatContact.getId().equals(offer.getKey()))) {
                cw.createMessage(message,2, text);
                if (Game.chatScreen == null || !((Game.chatScreen.shown == true) && (chatContact.getId().equals(Game.chatScreen.contact.getId())) && (chatContact.getProvider() == Game.chatScreen.contact.getProvider())) ){
                    chatContact.status = -1;
                    Game.pendingFlag = 1;
                    chatPanel.getItems().refresh();
                }
                return;
            }
        }
    }
    public void createChat(String key, long confId,short provider,String message) {
        Game.conferenceCount++;
        AccountInfo contact = new AccountInfo();
        contact.setKey("c: "+key);
        contact.setName(Strings.getInstance().conferenceName+" "+Game.conferenceCount);
        contact.setAlias(Strings.getInstance().conferenceName+" "+Game.conferenceCount);
        contact.setId(key);
        contact.setDeviceType(-10);
        contact.confId = confId;
        contact.setProvider(provider);
        Game.ensureChatScreen();
        chatPanel.addContact(contact);
        ChatWindow cw = new ChatWindow(contact,true);
        cw.createMessage(message,5,"");
        chatList.add(cw);
        Game.chatScreen.show(cw);
        Game.redraw();
    }
    public void openOrCreateChat(String key, long confId,short provider){
        for (int i=chatList.size()-1;i>=0;i--) {
            AccountInfo chatContact = ((ChatWindow) chatList.get(i)).contact;
            if (chatContact.confId == confId) {
                Game.showMessage(Strings.getInstance().conferenceExistsText);
                return;
            }
        }
        createChat(key,confId,provider,Strings.getInstance().conferenceInviteText+" "+key);
    }

    public void setChatStatus(long confId,String text,int codeType,String id) {
        for (int i=chatList.size()-1;i>=0;i--) {
            ChatWindow cw = (ChatWindow) chatList.get(i);
            AccountInfo chatContact = cw.contact;
            if (chatContact.confId == confId) {
                cw.createMessage(text,codeType, id);
                break;
            }
        }
    }

    public void notifyJoin(String key, long confId, short provider) {
        setChatStatus(confId,key+" "+Strings.getInstance().joinedText,7,"");
    }
    public void notifyLeave(String key,long confId,short provider){
        setChatStatus(confId,key+" "+Strings.getInstance().leftText,9,"");
    }

    /**
     * close chat session
     */
    public void closeChat(AccountInfo contact){
        
        if (chatList == null || chatList.size() == 0)return;
        if (contact.confId != 0)
            AppController.getInstance().leaveConference(contact.confId,contact.getProvider());
        else {
            if (contact.getProvider() == 11)
                AppController.getInstance().closeOfferChat(Long.parseLong(contact.referenceId),(short)0);
        }
        for (int i = chatList.size()-1;i>=0;i--){
            AccountInfo chatContact = ((ChatWindow)chatList.get(i)).contact;
            if (chatContact.equals(contact)){
                if (Game.chatScreen != null && (Game.chatScreen.contact.equals(chatContact))){
                    Game.getTabStrip().removeTab("chatWindow");
                    Game.chatScreen = null;
                }
                Game.getTabStrip().update("curtChats");
                ChatWindow cw = (ChatWindow) chatList.get(i);
                cw.active = false;
                if (cw.selection != null)cw.selection = null;
                chatList.removeAt(i);
                contact.status = -99;
                chatPanel.removeContact(contact);
                try{chatPanel.rebuild();}catch(Throwable t){}
                break;
            }
        }
    }

    /**
     * close all sessions based on provider
     */
    public void closeChatsOfType(short provider){
        if (chatList == null || chatList.size() == 0)return;
        for (int i = chatList.size()-1;i>=0;i--){
            AccountInfo contact = ((ChatWindow)chatList.get(i)).contact;
            if (contact.getProvider() == provider){
                if (Game.chatScreen != null && (Game.chatScreen.contact.equals(contact))) {
                    Game.getTabStrip().removeTab("chatWindow");
                    Game.chatScreen = null;
                }
                ChatWindow cw = (ChatWindow) chatList.get(i);
                cw.active = false;
                if (cw.selection != null)cw.selection = null;
                chatList.removeAt(i);
                contact.status = -99;
                chatPanel.removeContact(contact);
            }
        }
        try{chatPanel.rebuild();}catch(Throwable t){}
        clearPendingFlag();
        if (provider == 1){
            Game.secondaryChatOpen = false;
        }
    }

    /**
     * search for a chat session
     */
    public ChatWindow findChat(String id,short provider){
        if (chatList == null || chatList.size() == 0)return null;
        for (int i = chatList.size()-1;i>=0;i--){
            AccountInfo contact = ((ChatWindow)chatList.get(i)).contact;
            if ((contact.getProvider() == provider) && contact.getId().equals(id))return (ChatWindow)chatList.get(i);
        }
        return null;
    }

    // used by the button actions
    static void clearPendingFlagOf(ChatPanel panel){
        panel.clearPendingFlag();
    }

    static int buttonsYOf(ChatPanel panel){
        return panel.buttonsY;
    }

    // the ids of the open chats with Ola contacts (MessageCache keeps the recent ones)
    public String[] getOpenChatIds(){
        BoundedList names = new BoundedList();
        for (int i = 0; i < chatList.size(); i++){
            AccountInfo contact = ((ChatWindow)chatList.get(i)).contact;
            if (contact.getProvider() == 0 && contact.confId == 0) names.add(contact.getId());
        }
        String[] ids = new String[names.size()];
        names.copyInto(ids);
        return ids;
    }

    // a sub-menu (options, block) took the place of the buttons: they come back when the menu closes
    public void closeMenu(){
        super.closeMenu();
        layout(width, height);
    }
}
