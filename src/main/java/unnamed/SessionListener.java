package unnamed;

/*
 * The program's answer to what the server links report. The session callbacks move the screens: signed in,
 * sign-in refused, connection lost, signed out, notices. The callbacks of the other areas hand their data to the
 * screens that take it; what no screen of the phone shows is let go.
 */
public class SessionListener implements PacketListener {
    // the menus and dialogs the server's events open
    final MenuHandler menus = new MenuHandler();

    public void onMessage(String sender, int code, String text) {
        // Only codes with no sender end a sign-in; with a sender they fall through and are shown
        // as a plain message.
        if (sender == null && (code == 7 || code == 29 || code == 30)) {
            // refused or lost: the wait ends on the login screen, the Ola session stays if it is still signed in
            Game.clearPending();
            if (Game.screen instanceof LoginScreen) {
                ((LoginScreen) Game.screen).setWaiting(false);
            }
            // Not connected means nothing else is signed in, so the link closes and the login
            // screen comes back.
            if (!AppController.getInstance().connected) {
                AppController.getInstance().disconnect();
                Game.showLogin();
            }
            Game.showMessage(Strings.getInstance().loginErrorText(code));
            return;
        }
        if (Game.passwordChangePending) {
            // the answer to a password change: code 0 = changed
            Game.passwordChangePending = false;
            // The new password is stored only when setting 0 is "1"; it is taken from the second
            // input.
            if (code == 0 && "1".equals(SettingsStore.settingValues[0])) {
                SettingsStore.settingValues[2] = Game.secondaryInput.getText();
                SettingsStore.getInstance().saveSettings();
            }
            Game.clearPending();
        }
        // The server's text shows in every case that reaches here, the password answer too.
        Game.showMessage(text);
    }

    public void onPayload(byte[] payload) {
        // nothing on the phone shows this
    }

    public void onIdle() {
        // the server answered the keep-alive: the link is alive, nothing to show
    }

    public void onChats(ChatMessage[] chats, short place) {
        // A null batch is ignored; each message reaches its chat as a live one would.
        if (chats != null) {
            for (int i = 0; i < chats.length; i++) {
                Game.chatPanel.onMessageReceived(chats[i], place);
            }
        }
    }

    // a profile (S11): id, display name, status message, last sign-in, picture, 0 user / 1 room
    public void onInfo(String id, String displayName, String status, long time, byte[] data, byte kind) {
        // The wait for the profile ends before the form opens.
        Game.clearPending();
        new ProfileForm(id, displayName, status, time, data, kind).show();
    }

    // the server's list is gone: the browser on show empties its page
    public void onCleared() {
        if (Game.browser != null && Game.getActiveScreen() == Game.browser) {
            Game.showPage(null, null);
        }
    }

    public void onChat(ChatMessage chat, short place) {
        Game.chatPanel.onMessageReceived(chat, place);
    }

    // the server locked the account for some seconds: its text and when the lock ends
    public void onLock(String text, long seconds) {
        // The end of the lock is shown as a time: 90 seconds become now plus 90000 ms.
        Game.showMessage(text + " (" + Strings.getInstance().sideLabel + " "
                + TextUtil.formatTime(System.currentTimeMillis() + seconds * 1000) + ")");
    }

    // S15: a contact added to a group of my list, or the contact of a chat asked for (StartChatAction): its chat opens
    public void onAccount(AccountInfo account, String group, short place) {
        account.setProvider(place);
        account.refreshStatus();
        // A requested chat takes the contact before any group, and the contact is not added to my
        // list then.
        if (Options.chatRequested) {
            Options.chatRequested = false;
            Game.closeDialog();
            // The row already on my list is opened if there is one; otherwise the account as sent
            // is opened.
            ChatTarget known = Game.contactScreen.getContactList().find(account.getId(), place);
            Game.chatPanel.openChat(known != null ? known : account, true);
        } else if (group != null) {
            // Removed first, so a contact moving between groups is not listed twice.
            Game.removeContact(account.getId(), place);
            Game.contactGroup(group, place).addMember(account);
            Game.contactScreen.getContactList().refresh();
        }
    }

    // S16: a contact left my list
    public void onAccountBrief(AccountInfo account, short place) {
        Game.removeContact(account.getId(), place);
        // Any dialog on show closes.
        Game.closeDialog();
        Game.contactScreen.getContactList().refresh();
    }

    // S17, S18: a group left my list
    public void onRemoved(String group, short place) {
        Game.removeGroup(group, place);
    }

    public void onDeleted(String group, short place) {
        // Handled as onRemoved.
        Game.removeGroup(group, place);
    }

    // S19: a group or a contact was renamed (the contact screen already shows a contact's new name)
    public void onRenamed(String from, String to, short place) {
        // place indexes contactLists directly; a missing list for the provider leaves nothing to
        // rename.
        Category[] groups = Game.contactLists[place];
        for (int i = 0; groups != null && i < groups.length; i++) {
            // Only group names are matched, and every group with the old name takes the new one.
            if (groups[i].getName().equals(from)) {
                groups[i].setName(to);
            }
        }
        Game.contactScreen.getContactList().refresh();
    }

    // S20: contacts moved from one group to another (the one moved on this phone is in place already); a group left
    // empty goes
    public void onPair(String group, String to, short place) {
        Category from = Game.contactGroup(group, place);
        // A group with no members, or with a null array, is removed; others stay.
        if (from.getMembers() == null || from.getMembers().length == 0) {
            Game.removeGroup(group, place);
        }
    }

    // S21: presence, status message and icons of contacts
    public void onAccounts(AccountInfo[] accounts, short place) {
        // accounts must not be null. Contacts not on my list are skipped, and only these fields
        // are copied.
        for (int i = 0; i < accounts.length; i++) {
            ChatTarget row = Game.contactScreen.getContactList().find(accounts[i].getId(), place);
            if (row != null) {
                AccountInfo contact = (AccountInfo) row;
                contact.setStatus(accounts[i].getStatus());
                contact.setVipIcon(accounts[i].getVipIcon());
                contact.setDeviceType(accounts[i].getDeviceType());
                contact.setStatusMsg(accounts[i].getStatusMsg());
                contact.extra = accounts[i].extra;
                contact.refreshStatus();
            }
        }
        // One redraw for the whole batch.
        Game.redraw();
    }

    // the provider signed off: its list is gone
    public void onReady(short place) {
        // Before sign-in there is no contact screen to empty.
        if (Game.contactScreen != null) {
            Game.showContacts(null, place);
        }
    }

    // the user's files stored on the server (the "files" page)
    public void onRecords(long stamp, MarkupTag[] tags) {
        Game.showFiles(tags);
    }

    // the server forgot the session: the requests waiting for an answer are gone
    public void onReset() {
        Game.clearPending();
        menus.showReset();
    }

    public void onTime(long value, short place) {
        // nothing on the phone shows this
    }

    // conference events (S27-S30: id joined, left, declined, accepted conference confId) in its chat
    public void onTimeA(String id, long confId, short place) {
        Game.chatPanel.notifyJoin(id, confId, place);
    }

    public void onTimeB(String id, long confId, short place) {
        Game.chatPanel.notifyLeave(id, confId, place);
    }

    public void onTimeC(String id, long confId, short place) {
        // A decline is shown as leaving.
        Game.chatPanel.notifyLeave(id, confId, place);
    }

    public void onTimeD(String id, long confId, short place) {
        // An accept is shown as joining.
        Game.chatPanel.notifyJoin(id, confId, place);
    }

    // id invites the user to conference confId: accepting opens its chat
    public void onTimeE(String id, long confId, String text, short place) {
        // Cancel is the last action, the one Popup runs for its closing keys.
        Game.showDialog(Strings.getInstance().conferenceInviteText + " " + id + ": " + text,
                new String[] { Strings.getInstance().accept, Strings.getInstance().cancel },
                new Action[] { new AcceptInvitationAction(this, confId, id, place), Game.cancelAction }, 1);
    }

    public void onFileStat(String id, byte[] data) {
        // nothing on the phone shows this
    }

    // the options of a poll and their votes: a menu to vote with
    public void onPollOptions(int total, PollOption[] options) {
        menus.showPoll(options);
    }

    public void onPending(MarkupTag[] tags) {
        // nothing on the phone shows this
    }

    // media that arrives while media opens at once: fetched and opened
    public void onRecord(MarkupTag tag, short place) {
        // Fetched by the tag's title.
        AppController.getInstance().fetchFile(tag.title);
    }

    public void onMarkupsB(long stamp, MarkupTag[] tags) {
        Game.showFiles(tags);
    }

    public void onRefresh() {
        Game.redraw();
    }

    public void onEnd() {
        // nothing on the phone shows this
    }

    // S46 with a title: the server's word on a lookup
    public void onLookup(String title) {
        Game.showMessage(title);
    }

    // S46: an item of a group of the contact groups screen: a new one (with its group's name) or the one now active
    public void onFileInfo(long stamp, String user, FileStat info) {
        // Nothing happens while the groups screen has never been opened.
        if (Game.contactGroups != null && user != null) {
            Game.contactGroups.addContact(user, stamp, info);
        } else if (Game.contactGroups != null) {
            Game.contactGroups.markContactBlocked(stamp, info);
        }
    }

    // S47: the contact groups screen opens (again, in place of the one on show)
    public void onContacts(ContactRecord[] records) {
        Game.closeDialog();
        // A new screen replaces any earlier one; the second argument is false when a groups screen
        // is already on show.
        Game.contactGroups = new ContactGroupScreen(records);
        Game.selectScreen(Game.contactGroups, !(Game.screen instanceof ContactGroupScreen));
    }

    // S48 on Ola: the Yahoo contacts added to my Ola list, in its group "Yahoo"
    public void onAccountsC(AccountInfo[] accounts, short place) {
        // Only the Ola answer adds contacts; onAccountsSync handles the Yahoo side.
        if (place == 0) {
            Category group = Game.contactGroup("Yahoo", place);
            for (int i = 0; i < accounts.length; i++) {
                accounts[i].refreshStatus();
                group.addMember(accounts[i]);
            }
            Game.contactScreen.getContactList().refresh();
        }
    }

    // S48 on Yahoo: the Yahoo contacts not on my Ola list; Yes adds them there (SyncAction)
    public void onAccountsSync(AccountInfo[] accounts) {
        // Kept for SyncAction, which runs on Yes.
        Game.syncList = accounts;
        Game.showDialog(Strings.getInstance().syncPrompt, new String[] { Strings.getInstance().yesLabel,
                Strings.getInstance().noLabel }, new Action[] { new SyncAction(menus), Game.cancelAction }, 1);
    }

    // S49: the server has done what the wait on show waited for; other dialogs stay
    public void onDone() {
        Game.setBusy(false);
        Game.closeWait();
    }

    // S54: users sent for the category opened on the buddy list screen
    public void onAccountsB(AccountInfo[] accounts, short place) {
        if (Game.screen instanceof BuddyListScreen) {
            BuddyListScreen list = (BuddyListScreen) Game.screen;
            // They go under the category selected now, and are dropped when another screen is on
            // show.
            list.showAccounts(list.items.getCurrent().getKey(), accounts);
        }
    }

    public void onRecordCounts(MarkupTag[] tags) {
        // nothing on the phone shows this
    }

    // S68: what the egg struck in the slot game held (the prize code, empty for none, and its label)
    public void onNotify(String prizeCode, String prizeLabel, long stamp) {
        // Dropped if the slot game was left. onResult takes the label before the code.
        if (Game.screen instanceof SlotGameScreen) {
            ((SlotGameScreen) Game.screen).onResult(prizeLabel, prizeCode, stamp);
        }
    }

    // signed out: back to the login screen
    public void onClose() {
        AppController.getInstance().disconnect();
        Game.enteredRoom = null; // conferences: no room is entered any more
        Game.showLogin();
    }

    // S71: the spins of the egg game the server gives me, then my balance in Ken
    public void onCountsA(int count) {
        Game.remaining = count;
    }

    public void onCounts(int countB, int countC) {
        Game.balance = countB;
    }

    public void onProgressBytes(String id, byte flag, long time) {
        // nothing on the phone shows this
    }

    public void onRemove(String path) {
        // nothing on the phone shows this
    }

    public void onRemoveSoft(String path) {
        // nothing on the phone shows this
    }

    public void onStatusAt(String id, byte audio, long length) {
        // nothing on the phone shows this
    }

    public void onStatusGone(String id) {
        // nothing on the phone shows this
    }

    // the list of rooms
    public void onOffers(Offer[] offers) {
        // none past the last page: the page on show stays the one counted
        if (offers == null && Game.roomsScreen != null && Game.roomsScreen.page > 0) {
            Game.roomsScreen.page--;
        }
        // Shown even when null.
        Game.showOffers(offers);
    }

    // new states of listed rooms
    public void onOfferStates(Offer[] offers) {
        // Rooms not in the list are skipped, with one refresh after all of them.
        if (Game.roomsScreen != null && offers != null) {
            for (int i = 0; i < offers.length; i++) {
                Offer room = Game.roomsScreen.findByKey(offers[i].getId());
                if (room != null) {
                    room.setState(offers[i].state);
                }
            }
            Game.roomsScreen.contactList.refresh();
        }
    }

    // S84-S87 serve conferences and listed rooms alike; confId tells which
    // someone came into a conference or the room on show
    public void onAccountAt(long confId, AccountInfo account, short place) {
        if (Game.roomsScreen != null) {
            // The rooms screen is told first, then the chat gets its join line.
            Game.roomsScreen.updateState(confId, account, place);
        }
        Game.chatPanel.notifyJoin(account.getId(), confId, place);
    }

    // the members of the conference or room the user entered: a room shows them under its row and opens its chat
    public void onAccountsAt(long confId, AccountInfo[] accounts) {
        // A confId found among the listed rooms is a room; any other is a conference.
        Offer room = Game.roomsScreen == null ? null : Game.roomsScreen.findByKey(confId);
        if (room == null) {
            for (int i = 0; i < accounts.length; i++) {
                // The user's own id gets no join line; conference joins are reported under place
                // 0.
                if (!accounts[i].getId().equals(Game.userName)) {
                    Game.chatPanel.notifyJoin(accounts[i].getId(), confId, (short) 0);
                }
            }
        } else {
            // The room's chat is an account with provider 11, where OpenRoomAction looks for it
            // with findChat.
            AccountInfo chat = new AccountInfo();
            chat.setId(room.getKey());
            chat.referenceId = room.getKey();
            chat.setAlias(room.getName());
            chat.setProvider((short) 11);
            chat.refreshStatus();
            // OpenRoomAction compares with enteredRoom to show this chat instead of entering
            // again.
            Game.enteredRoom = room;
            AppController.getInstance().currentRoom = AppController.roomName(room.getKey());
            Game.roomsScreen.showStates(confId, accounts);
            Game.chatPanel.openChat(chat, false);
            // The user's own join line is added after the chat opens.
            Game.chatPanel.updateSystemMessage(confId, Game.userName, Strings.getInstance().joinedText, (short) 0);
        }
    }

    // someone left a conference or the room on show
    public void onAccountTime(String id, long confId) {
        if (Game.roomsScreen != null) {
            Game.roomsScreen.removeItem(id, confId);
        }
        Game.chatPanel.notifyLeave(id, confId, (short) 0);
    }

    // id said text in a conference or a room
    public void onNote(long confId, String id, String text, short place) {
        Game.chatPanel.updateMessageById(id, confId, text, place);
        // With a rooms screen open, the text also goes in as a system line.
        if (Game.roomsScreen != null) {
            Game.chatPanel.updateSystemMessage(confId, id, text, place);
        }
    }

    // the server's notice, kept as the title of its update prompt
    public void onNotice(String notice) {
        SettingsStore.settingValues[31] = notice;
        Game.showMessage(notice);
    }

    // signed in: the contact list goes to the main screen, the server shows the presence kept in the settings
    public void onBuddies(Category[] list, byte[] data, short place) {
        Game.onLoggedIn(list, place);
        AppController.getInstance().applyMode();
    }

    public void onLastPair(int lastType, String pair) {
        // nothing on the phone shows this
    }

    public void onTarget(int startIndex, String target) {
        // nothing on the phone shows this
    }

    // S100: my saved board games: the other player, the moves, the minutes since the start
    public void onSavedGames(SavedGame[] games) {
        Game.clearPending();
        StringBuffer text = new StringBuffer(Strings.getInstance().gameTexts()[5]);
        for (int i = 0; games != null && i < games.length; i++) {
            // Durations are in ms, so 150000 ms shows as 2'. A null list shows only the heading.
            text.append('\n').append(games[i].opponent).append(": ").append(games[i].level).append(" (")
                    .append(games[i].duration / 60000).append("')");
        }
        Game.showMessage(text.toString());
    }

    // S101: the server's game store, per game its name and, as its time, its id
    public void onSavedGamesWithTime(long stamp, SavedGame[] games) {
        // A null list gives an empty store, which still opens.
        GameInfo[] store = new GameInfo[games == null ? 0 : games.length];
        for (int i = 0; i < store.length; i++) {
            store[i] = new GameInfo(games[i].time, games[i].name, -99);
        }
        Game.clearPending();
        new GameStoreScreen(store).show();
    }

    public void onActions(String title, String description, MarkupTag[] images, Action2[] actions) {
        // nothing on the phone shows this
    }

    public void onChatBatch(String user, short mode, ChatMessage[] messages) {
        // A '#' as the first character marks a channel.
        if (user != null && user.charAt(0) == '#') {
            // a channel: its posts; mode 2: the user joined it, its posts are asked; mode 3: it wants a password
            Channel channel = Game.channel;
            // Posts of another channel replace Game.channel, and the new one is marked to come on
            // screen.
            if (channel == null || !channel.name.equals(user)) {
                channel = new Channel(user, 0);
                Game.channel = channel;
                channel.dirty = true;
            }
            // Only a channel that was waiting ends the wait.
            if (channel.pending) {
                Game.clearPending();
            }
            // Nothing shows yet; dirty makes the answer to this request bring the channel on
            // screen.
            if (mode == 2) {
                AppController.getInstance().currentRoom = user;
                channel.dirty = true;
                AppController.getInstance().requestChannel(user, 0, true);
                return;
            }
            if (mode == 3) {
                channel.type = 2;
            }
            // Read before showPosts. Only a channel marked dirty comes on screen; otherwise the
            // posts update the one already shown.
            boolean open = channel.dirty;
            channel.showPosts(messages);
            if (open) {
                channel.show();
            }
            return;
        }
        // the past messages a chat asked for (ChatWindow.requestHistory), else the chat log of the user as posts
        // (Yahoo chats ask for it; a history a chat stopped waiting for is dropped)
        ChatWindow chat = Game.chatPanel.findChat(user, (short) 1);
        // Chats are looked up under provider 1, and a chat with typingStart 0 drops the batch.
        if (chat != null && chat.typingStart != 0) {
            chat.showHistory(messages);
        } else if (chat == null) {
            // With no chat for the user, the messages show as a log of posts.
            Channel log = new Channel(user, 0);
            log.showPosts(messages);
            log.show();
        }
    }

    public void onStringAttributeChanged(String id, String text) {
        // nothing on the phone shows this
    }

    public void onShowTextAttributeChanged(String id, byte flags) {
        // nothing on the phone shows this
    }

    public void onHide(String id, int level) {
        onGameEvent(id, level, 0);
    }

    // event 1: the contact started a new board game with me; they move first
    public void onFlagA(String id, int level) {
        onGameEvent(id, level, 1);
        // The board of event 1 opens in state 2.
        GameBoard game = GameBoard.of(id);
        game.setState((short) 2);
        game.show();
    }

    public void onFlagC(String id, int level) {
        onGameEvent(id, level, 2);
    }

    public void onFlagD(String id, int level) {
        onGameEvent(id, level, 3);
    }

    public void onFlagE(String id, int level) {
        onGameEvent(id, level, 4);
    }

    public void onFlagF(String id, int level) {
        onGameEvent(id, level, 5);
    }

    public void onFlagG(String id, int level) {
        onGameEvent(id, level, 6);
    }

    public void onFlagH(String id, int level) {
        onGameEvent(id, level, 7);
    }

    private void onGameEvent(String id, int level, int event) {
    }

    public void onPosition(String id, int level, int[] from, int[] to) {
        // A move with no origin counts as event 9, others as event 8.
        onGameEvent(id, level, from == null ? 9 : 8);
        GameBoard.of(id).onMove(from, to);
    }

    // an upload is stored: sent to the chat's contact, or kept in the user's files
    public void onRecordSent(MarkupTag tag) {
        Game.onUploaded(tag, true);
    }

    public void onRecordSaved(MarkupTag tag) {
        Game.onUploaded(tag, false);
    }

    // S115: a game file has come, downloaded from the store or opened from a game list (ReadGameAction)
    public void onFileComplete(int version, byte[] data) {
        Game.clearPending();
        String name = Strings.getInstance().gameTexts()[4];
        // The flag names the file after the game asked for; otherwise the store's text is used.
        if (Options.gameRequested) {
            Options.gameRequested = false;
            name = CurrentGame.info;
        }
        // data must not be null, since its length is shown, e.g. 2048 B.
        Game.showMessage(name + " (" + data.length + " B)");
    }

    public void onListA(String[] labels, String[] values) {
        // The values are kept even when no labels come and nothing shows.
        Options.choices = values;
        if (Game.browser != null && Game.getActiveScreen() == Game.browser) {
            Game.showPage(labels, values); // the browser on show takes the page
        } else if (labels != null) {
            menus.showOptions(labels); // the option pick
        }
    }

    public void onListB(String[] labels, String[] values) {
        // Handled as onListA.
        Options.choices = values;
        if (Game.browser != null && Game.getActiveScreen() == Game.browser) {
            Game.showPage(labels, values); // the browser on show takes the page
        } else if (labels != null) {
            menus.showOptions(labels); // the option pick
        }
    }

    public void onListC(String[] labels, String[] values) {
        // Handled as onListA.
        Options.choices = values;
        if (Game.browser != null && Game.getActiveScreen() == Game.browser) {
            Game.showPage(labels, values); // the browser on show takes the page
        } else if (labels != null) {
            menus.showOptions(labels); // the option pick
        }
    }

    // a text page of the server: in the browser on show, else as a message
    public void onTextChat(ChatMessage[] lines, int mode) {
        Game.showText(lines);
    }

    public void onProgress(int chunks, int total, int pos, int length) {
        Game.closeDialog(); // the download is complete
    }

    // a file fetched in full opens
    public void onFileDone(MarkupTag tag) {
        Game.showMedia(tag);
    }

    public void onFileSaved(MarkupTag tag) {
        Game.showMedia(tag);
    }

    public void onFileTimed(MarkupTag tag, long start, long end) {
        Game.showMedia(tag);
    }

    // a large file: its size shows while the rest of it comes
    public void onPartial(int length) {
        // length / 1024 rounds down: 1536000 bytes show as 1500KB.
        Game.showProgress(Strings.getInstance().loadingText + " " + length / 1024 + "KB");
        AppController.getInstance().requestSmall(0);
    }

    public void onPartial2(int length) {
        // Same as onPartial, but requestBig follows.
        Game.showProgress(Strings.getInstance().loadingText + " " + length / 1024 + "KB");
        AppController.getInstance().requestBig(0);
    }

    public void onLastAt(String path, long start) {
        // nothing on the phone shows this
    }

    public void onEmpty() {
        // nothing on the phone shows this
    }

    public void onStats(long stamp, String id) {
        // nothing on the phone shows this
    }

    // S9: the contact list sent again (ResponseReader keeps it on the phone)
    public void onMenus(Category[] list, short place) {
        Game.showContacts(list, place);
    }

    // S10: contacts that banned me, and since when: their rows are marked
    public void onStatusList(AccountInfo[] accounts) {
        for (int i = 0; i < accounts.length; i++) {
            // Each account is refreshed before the screen applies them; accounts must not be null.
            accounts[i].refreshStatus();
        }
        Game.contactScreen.applyItemSettings(accounts);
    }
}
