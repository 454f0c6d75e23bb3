package unnamed;

/*
 * What the readers of the server links (ResponseReader for Ola, PacketReceiver for Yahoo) report.
 * place / provider: 0 Ola, 1 Yahoo.
 */
public interface PacketListener {
    // server message or error code; 7 wrong name or password, 30 sign-in refused, 29 connection lost
    void onMessage(String sender, int code, String text);

    void onPayload(byte[] payload);

    // keep-alive answer
    void onIdle();

    // offline messages
    void onChats(ChatMessage[] chats, short place);

    /**
     * A profile; kind 0 is a user, 1 a room.
     */
    void onInfo(String id, String displayName, String status, long time, byte[] data, byte kind);

    /**
     * The server's list was cleared.
     */
    void onCleared();

    // instant message
    void onChat(ChatMessage chat, short place);

    // account locked for some seconds
    void onLock(String text, long seconds);

    // contact added or changed
    void onAccount(AccountInfo account, String group, short place);

    // contact removed
    void onAccountBrief(AccountInfo account, short place);

    /**
     * A group was removed; onDeleted is handled the same way.
     */
    void onRemoved(String group, short place);

    void onDeleted(String group, short place);

    /**
     * A group renamed from one name to another.
     */
    void onRenamed(String from, String to, short place);

    // contact moved
    void onPair(String group, String to, short place);

    // presence of contacts
    void onAccounts(AccountInfo[] accounts, short place);

    // the provider signed off
    void onReady(short place);

    void onRecords(long stamp, MarkupTag[] tags);

    /**
     * The server dropped the session.
     */
    void onReset();

    void onTime(long value, short place);

    // conference events (value = conference id)
    void onTimeA(String id, long confId, short place);

    void onTimeB(String id, long confId, short place);

    void onTimeC(String id, long confId, short place);

    void onTimeD(String id, long confId, short place);

    // conference invitation
    void onTimeE(String id, long confId, String text, short place);

    void onFileStat(String id, byte[] data);

    /**
     * The options of a poll, each with its votes.
     */
    void onPollOptions(int total, PollOption[] options);

    void onPending(MarkupTag[] tags);

    // media sent to me
    void onRecord(MarkupTag tag, short place);

    void onMarkupsB(long stamp, MarkupTag[] tags);

    void onRefresh();

    void onEnd();

    void onLookup(String title);

    /**
     * An entry of the contact groups screen; user null marks an entry already there.
     */
    void onFileInfo(long stamp, String user, FileStat info);

    /**
     * The records the contact groups screen opens with.
     */
    void onContacts(ContactRecord[] records);

    void onAccountsC(AccountInfo[] accounts, short place);

    // Yahoo list to sync
    void onAccountsSync(AccountInfo[] accounts);

    /**
     * The server finished what the wait box is waiting for.
     */
    void onDone();

    void onAccountsB(AccountInfo[] accounts, short place);

    void onRecordCounts(MarkupTag[] tags);

    /**
     * The slot game's result; prizeCode is empty for no prize.
     */
    void onNotify(String prizeCode, String prizeLabel, long stamp);

    // signed out
    void onClose();

    /**
     * Spins of the egg game; onCounts then gives the balance as its first value.
     */
    void onCountsA(int count);

    void onCounts(int countB, int countC);

    void onProgressBytes(String id, byte flag, long time);

    void onRemove(String path);

    void onRemoveSoft(String path);

    void onStatusAt(String id, byte audio, long length);

    void onStatusGone(String id);

    /**
     * A page of rooms; null past the last page.
     */
    void onOffers(Offer[] offers);

    void onOfferStates(Offer[] offers);

    // conference member joined, member list, member left, message
    void onAccountAt(long confId, AccountInfo account, short place);

    void onAccountsAt(long confId, AccountInfo[] accounts);

    void onAccountTime(String id, long confId);

    void onNote(long confId, String id, String text, short place);

    void onNotice(String notice);

    // signed in, with the contact list
    void onBuddies(Category[] list, byte[] data, short place);

    void onLastPair(int lastType, String pair);

    void onTarget(int startIndex, String target);

    void onSavedGames(SavedGame[] games);

    void onSavedGamesWithTime(long stamp, SavedGame[] games);

    // a page of the server menu
    void onActions(String title, String description, MarkupTag[] images, Action2[] actions);

    // history or room messages ("#room"); mode 2 and 3 come without messages
    void onChatBatch(String user, short mode, ChatMessage[] messages);

    void onStringAttributeChanged(String id, String text);

    void onShowTextAttributeChanged(String id, byte flags);

    // game events
    void onHide(String id, int level);

    void onFlagA(String id, int level);

    void onFlagC(String id, int level);

    void onFlagD(String id, int level);

    void onFlagE(String id, int level);

    void onFlagF(String id, int level);

    void onFlagG(String id, int level);

    void onFlagH(String id, int level);

    void onPosition(String id, int level, int[] from, int[] to);

    // upload finished: sent to a contact, or saved on the server
    void onRecordSent(MarkupTag tag);

    void onRecordSaved(MarkupTag tag);

    // game download finished
    void onFileComplete(int version, byte[] data);

    // server lists
    void onListA(String[] labels, String[] values);

    void onListB(String[] labels, String[] values);

    void onListC(String[] labels, String[] values);

    // text page
    void onTextChat(ChatMessage[] lines, int mode);

    // file downloads
    void onProgress(int chunks, int total, int pos, int length);

    /**
     * A fetched file is complete and can be shown; onFileSaved and onFileTimed are handled alike.
     */
    void onFileDone(MarkupTag tag);

    void onFileSaved(MarkupTag tag);

    void onFileTimed(MarkupTag tag, long start, long end);

    /**
     * A file that comes in parts: its full length in bytes.
     */
    void onPartial(int length);

    void onPartial2(int length);

    void onLastAt(String path, long start);

    void onEmpty();

    void onStats(long stamp, String id);

    // contact list sent again
    void onMenus(Category[] list, short place);

    /**
     * Contacts that banned me.
     */
    void onStatusList(AccountInfo[] accounts);
}
