/*
 * Runs a background thread that reads packets from an input stream and turns each one into calls
 * on a listener, plus updates to the shared AppController, Options, Storage and settings
 * singletons. The constructor builds the PacketReader and starts the thread at once. run loops on
 * readPacket, counts failed reads and hands every result to dispatch. dispatch switches on the
 * packet type, pulls tagged fields out of the packet, and either builds model objects inline or
 * delegates to one of the private handle methods. A Throwable raised while a packet is being
 * handled is swallowed, and the rest of that packet's handling is skipped; stop ends the loop and
 * closes the reader.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Item;

/**
 * Each instance starts its own reading thread over the stream it is given, and keeps the listener
 * and reader that thread works with.
 */
class ResponseReader implements Runnable {

    /**
     * Receives every decoded event. dispatch returns at once while this is null, so any packet
     * read before it is assigned is discarded. Several cases check it again before calling it.
     */
    public PacketListener listener;
    /**
     * Source of packets. stop closes it and sets it to null; after that readPacket yields null and
     * the loop counts each such read as a failure.
     */
    public PacketReader reader;
    /**
     * Written by stop on the caller's thread and read by the loop on the reader thread. Being
     * volatile, the write is seen by the loop at its next check.
     */
    private volatile boolean stopped = false;

    /**
     * The thread starts before the caller can assign listener, so the first packets may meet a
     * null listener and be dropped by dispatch.
     */
    public ResponseReader(InputStream stream) {
        reader = new PacketReader(stream);
        stopped = false;
        new Thread(this).start();
    }

    /**
     * Returns null instead of throwing once stop has cleared the reader. A null from the reader
     * itself is passed through as well, and run treats both the same way.
     */
    private Packet readPacket() throws IOException {
        if (reader == null) {
            return null;
        }
        return reader.read();
    }

    /**
     * Keeps a budget of ten consecutive failures. An empty read costs one and waits 3 s, an
     * exception costs one and waits 1 s, and any real packet refills the budget. When the budget
     * reaches zero the loop stops and, if the controller still counts as connected, disconnects
     * it. For example ten empty reads in a row give nine 3 s pauses, about 27 s, before the tenth
     * ends the loop.
     */
    public void run() {
        int retry = 10;
        stopped = false;
        while (!stopped) {
            Packet p = null;
            try {
                p = readPacket();
                if (p == null) {
                    retry--;
                    if (retry <= 0) {
                        stopped = true;
                        if (AppController.getInstance().connected) {
                            AppController.getInstance().disconnect();
                        }
                    } else {
                        try {
                            Thread.sleep(3000L);
                        } catch (Throwable t2) {
                        }
                    }
                } else {
                    // Only consecutive failures count, because one good packet restores the full
                    // budget of ten.
                    retry = 10;
                }
            } catch (Throwable t1) {
                retry--;
                if (retry <= 0) {
                    stopped = true;
                    if (AppController.getInstance().connected) {
                        AppController.getInstance().disconnect();
                    }
                } else {
                    try {
                        Thread.sleep(1000L);
                    } catch (Throwable t2) {
                    }
                }
            }
            // Runs on every pass, also after a failed read; dispatch returns at once for a null
            // packet.
            dispatch(p);
        }
    }

    /**
     * Decodes one packet by its type. Fields are addressed by numeric tags; a null from getBytes
     * or getString is treated as an absent field. Repeated groups are walked with findFirst,
     * findNext and findBetween positions, reading each entry's sub-fields between the position of
     * its leading tag and the next one. Types not listed reach the default branch and are ignored.
     * A Throwable anywhere, including one from a listener callback, ends handling of that packet
     * silently.
     */
    private void dispatch(Packet packet) {
        if (packet == null) {
            return;
        }
        if (listener == null) {
            return;
        }
        try {
            short type = (short) packet.type;
            // These carry over between entries of the same packet.
            String statusMsg = null;
            long chatTime = 0L;
            long recordTime = 0L;
            switch (type) {
                case 0: {
                    // The first byte of field 0 is converted with ByteUtil.toUnsigned; a missing
                    // field 0 makes the index throw, and the packet is dropped.
                    int kind = ByteUtil.toUnsigned(packet.getBytes((short) 0)[0]);
                    String text = packet.getString((short) 8);
                    String sender = packet.getString((short) 7);
                    listener.onMessage(sender, kind, text);
                    return;
                }
                case 1: {
                    // The key is stored on the controller before the listener sees the payload, so
                    // listener code that needs the key finds it already set.
                    byte[] key = packet.getBytes((short) 11);
                    byte[] payload = packet.getBytes((short) 1);
                    AppController.getInstance().storeKey(key);
                    listener.onPayload(payload);
                    return;
                }
                case 2:
                    listener.onIdle();
                    return;
                case 6: {
                    // The optional field 53 gives a one-byte place value that defaults to 0 when
                    // absent; most cases below read it the same way.
                    byte[] placeBytes = packet.getBytes((short) 53);
                    byte place = 0;
                    if (placeBytes != null) {
                        place = placeBytes[0];
                    }
                    // One chat per occurrence of field 7. The array is sized for every entry, but
                    // lock notices are not stored, so it is trimmed after the loop.
                    int count = packet.getCount((short) 7);
                    ChatMessage[] chats = null;
                    if (count > 0) {
                        chats = new ChatMessage[count];
                        int next = packet.findFirst((short) 7, 0);
                        boolean done = false;
                        int j = 0;
                        // Each pass reads the entry at cur and looks ahead to next, the following
                        // field 7; sub-fields are read only between the two, and a negative next
                        // marks the last entry and ends the loop after this pass.
                        while (!done) {
                            chats[j] = new ChatMessage();
                            int cur = next;
                            next = packet.findNext((short) 7, cur);
                            if (next < 0) {
                                done = true;
                            }
                            String sender = packet.getStringAt(cur);
                            String text = packet.getStringBetween((short) 8, cur, next);
                            long sentAt = packet.getLongBetween((short) 9, cur, next, 0L);
                            // A sender equal to "ola", ignoring case, whose text splits into
                            // exactly three space-separated parts beginning with LOCK is a lock
                            // command: the second part is parsed as seconds and the third is
                            // passed as the text. For example "LOCK 60 busy" calls onLock("busy",
                            // 60). If the seconds do not parse, the exception is caught and the
                            // entry is kept as an ordinary chat.
                            if (sender.toLowerCase().equals("ola".toLowerCase())) {
                                String[] parts = TextUtil.splitMax(text, " ", 3);
                                if (parts != null && parts.length == 3 && parts[0].toLowerCase().equals("LOCK".toLowerCase())) {
                                    try {
                                        long seconds = Long.parseLong(parts[1]);
                                        if (listener != null) {
                                            listener.onLock(parts[2], seconds);
                                        }
                                        // the lock notice is no chat: the entries after it are read on
                                        continue;
                                    } catch (Exception e) {
                                    }
                                }
                            } else if (sender.length() <= 3) {
                                // Senders of at most three characters may append actions after the
                                // first '|'. When that suffix parses to at least one action, the
                                // text keeps only what precedes the '|' and the actions become the
                                // chat's attachments.
                                String[] parts = TextUtil.splitMax(text, "|", 2);
                                if (parts != null && parts.length == 2) {
                                    Action2[] as = TextUtil.parseActions(parts[1]);
                                    if (as != null && as.length > 0) {
                                        text = parts[0];
                                        chats[j].setAttachments(as);
                                    }
                                }
                            }
                            // Actions embedded in the remaining text are added after any taken
                            // from the '|' suffix, so in the merged array the suffix actions come
                            // first.
                            Action2[] as = TextUtil.extractActions(text, null, true);
                            if (as != null) {
                                Action2[] as1 = chats[j].getAttachments();
                                if (as1 != null) {
                                    Action2[] as2 = new Action2[as.length + as1.length];
                                    System.arraycopy(as1, 0, as2, 0, as1.length);
                                    System.arraycopy(as, 0, as2, as1.length, as.length);
                                    as = as2;
                                }
                                chats[j].setAttachments(as);
                            }
                            chats[j].setSenderId(sender);
                            chats[j].setTime(sentAt);
                            chats[j].setMessage(text);
                            j++;
                        }
                        // Drops the trailing slots left unused when lock notices were skipped; for
                        // four entries with one lock notice j ends at 3 and a three-element array
                        // is passed on.
                        if (j < count) {
                            ChatMessage[] kept = new ChatMessage[j];
                            System.arraycopy(chats, 0, kept, 0, j);
                            chats = kept;
                        }
                    }
                    // chats is still null when the packet has no field 7 entries, and the listener
                    // is called with null then.
                    listener.onChats(chats, place);
                    return;
                }
                case 7:
                    handleUrls(packet);
                    return;
                case 8:
                    handleMessage(packet);
                    return;
                case 9:
                    handleMenus(packet);
                    return;
                case 10:
                    handleStatusList(packet);
                    return;
                case 11: {
                    // Any of these fields may be absent; only the name gets a fallback, the
                    // default name from Strings, while timestamp and kind stay 0 when their fields
                    // are missing.
                    String title = packet.getString((short) 22);
                    String sender = packet.getString((short) 7);
                    String name = packet.getString((short) 4);
                    if (name == null) {
                        name = Strings.getInstance().defaultName;
                    }
                    byte[] stampBytes = packet.getBytes((short) 58);
                    long timestamp = 0L;
                    if (stampBytes != null) {
                        timestamp = ByteUtil.toLong(stampBytes);
                    }
                    byte[] data = packet.getBytes((short) 23);
                    byte kind = 0;
                    byte[] kindBytes = packet.getBytes((short) 219);
                    if (kindBytes != null) {
                        kind = kindBytes[0];
                    }
                    listener.onInfo(sender, title, name, timestamp, data, kind);
                    return;
                }
                case 12:
                    listener.onCleared();
                    return;
                // Handles a single chat the way type 6 handles one entry, except that a lock
                // notice breaks out of the switch so no chat is delivered. A missing field 7 makes
                // id.toLowerCase throw, and the packet is dropped.
                case 14: {
                    byte[] placeBytes = packet.getBytes((short) 53);
                    byte place = 0;
                    if (placeBytes != null) {
                        place = placeBytes[0];
                    }
                    String id = packet.getString((short) 7);
                    String menu = packet.getString((short) 8);
                    if (menu == null) {
                        menu = "";
                    }
                    ChatMessage chat = new ChatMessage();
                    if (id.toLowerCase().equals("ola".toLowerCase())) {
                        String[] p = TextUtil.splitMax(menu, " ", 3);
                        if (p != null && p.length == 3 && p[0].toLowerCase().equals("LOCK".toLowerCase())) {
                            try {
                                long seconds = Long.parseLong(p[1]);
                                if (listener != null) {
                                    listener.onLock(p[2], seconds);
                                }
                                break;
                            } catch (Exception e) {
                            }
                        }
                    } else if (id.length() <= 3) {
                        String[] p = TextUtil.splitMax(menu, "|", 2);
                        if (p != null && p.length == 2) {
                            Action2[] as = TextUtil.parseActions(p[1]);
                            if (as != null && as.length > 0) {
                                menu = p[0];
                                chat.setAttachments(as);
                            }
                        }
                    }
                    Action2[] as = TextUtil.extractActions(menu, null, true);
                    if (as != null) {
                        Action2[] as1 = chat.getAttachments();
                        if (as1 != null) {
                            Action2[] as2 = new Action2[as.length + as1.length];
                            System.arraycopy(as1, 0, as2, 0, as1.length);
                            System.arraycopy(as, 0, as2, as1.length, as.length);
                            as = as2;
                        }
                        chat.setAttachments(as);
                    }
                    chat.setSenderId(id);
                    // Tested after any attachment text has been stripped, so a message that is
                    // just "ola", ignoring case, is replaced by the fixed text below.
                    if (menu.toLowerCase().equals("ola")) {
                        menu = "Ola!!!";
                    }
                    chat.setMessage(menu);
                    if (listener != null) {
                        listener.onChat(chat, place);
                    }
                    return;
                }
                // Builds one account from single fields; the alias falls back to the id when field
                // 22 is absent.
                case 15: {
                    byte[] placeBytes = packet.getBytes((short) 53);
                    byte place = 0;
                    if (placeBytes != null) {
                        place = placeBytes[0];
                    }
                    AccountInfo ainfo = new AccountInfo();
                    String id = packet.getString((short) 7);
                    String name = packet.getString((short) 22);
                    if (name == null) {
                        name = id;
                    }
                    byte[] stateBytes = packet.getBytes((short) 12);
                    short icon = 0;
                    short deviceType = 1;
                    short status = 0;
                    // The single state byte packs two values: the high four bits are kept as the
                    // device type and the low four bits as the status, so 0x23 gives device type
                    // 0x20 (32) and status 3. Without field 12 the device type stays 1 and the
                    // status 0.
                    if (stateBytes != null) {
                        deviceType = (short) (stateBytes[0] & 0xf0);
                        status = (short) (stateBytes[0] & 0xf);
                    }
                    byte[] iconBytes = packet.getBytes((short) 45);
                    if (iconBytes != null) {
                        icon = (short) iconBytes[0];
                    }
                    String msg = packet.getString((short) 13);
                    String group = packet.getString((short) 21);
                    ainfo.setId(id);
                    ainfo.setAlias(name);
                    ainfo.setVipIcon(icon);
                    ainfo.setDeviceType(deviceType);
                    ainfo.setStatus(status);
                    ainfo.setStatusMsg(msg);
                    listener.onAccount(ainfo, group, place);
                    return;
                }
                case 16: {
                    byte[] placeBytes = packet.getBytes((short) 53);
                    byte place = 0;
                    if (placeBytes != null) {
                        place = placeBytes[0];
                    }
                    // Only the id is set here; the other account fields are left as a new
                    // AccountInfo has them.
                    AccountInfo ainfo = new AccountInfo();
                    ainfo.setId(packet.getString((short) 7));
                    listener.onAccountBrief(ainfo, place);
                    return;
                }
                case 17: {
                    String group = packet.getString((short) 21);
                    byte[] placeBytes = packet.getBytes((short) 53);
                    byte place = 0;
                    if (placeBytes != null) {
                        place = placeBytes[0];
                    }
                    listener.onRemoved(group, place);
                    return;
                }
                case 18: {
                    String group = packet.getString((short) 21);
                    byte[] placeBytes = packet.getBytes((short) 53);
                    byte place = 0;
                    if (placeBytes != null) {
                        place = placeBytes[0];
                    }
                    listener.onDeleted(group, place);
                    return;
                }
                case 19: {
                    byte[] placeBytes = packet.getBytes((short) 53);
                    byte place = 0;
                    if (placeBytes != null) {
                        place = placeBytes[0];
                    }
                    String from = packet.getString((short) 7);
                    String to = packet.getString((short) 21);
                    listener.onRenamed(from, to, place);
                    return;
                }
                // Fields 21 and 26 are passed through unchecked, so either may reach the listener
                // as null.
                case 20: {
                    String group = packet.getString((short) 21);
                    String to = packet.getString((short) 26);
                    byte[] placeBytes = packet.getBytes((short) 53);
                    byte place = 0;
                    if (placeBytes != null) {
                        place = placeBytes[0];
                    }
                    listener.onPair(group, to, place);
                    return;
                }
                // Builds one account per field 7 entry. With place 1 the device type starts at 2
                // instead of 0. The loop ends when findNext returns 0 or less, and every account
                // records place as its provider and the long from field 58 in extra.
                case 21: {
                    byte[] placeBytes = packet.getBytes((short) 53);
                    byte place = 0;
                    if (placeBytes != null) {
                        place = placeBytes[0];
                    }
                    int count = packet.getCount((short) 7);
                    if (count == 0) {
                        return;
                    }
                    AccountInfo[] ainfos = new AccountInfo[count];
                    int next = packet.findFirst((short) 7, 0);
                    boolean done = false;
                    int j = 0;
                    while (!done) {
                        int cur = next;
                        next = packet.findNext((short) 7, cur);
                        if (next <= 0) {
                            done = true;
                        }
                        byte icon = 0;
                        byte deviceType = 0;
                        if (place == 1) {
                            deviceType = 2;
                        }
                        byte status = 0;
                        String id = packet.getStringAt(cur);
                        // Status, icon, device type and status message are read only when a field
                        // 12 lies inside the entry; an entry without it keeps the defaults and the
                        // status message left by an earlier entry.
                        int statePos = packet.findBetween((short) 12, cur, next);
                        if (statePos >= 0) {
                            // The status byte is read at the position of field 12 itself, with the
                            // current status 0 as the fallback.
                            status = packet.getByteAt(statePos, (short) status);
                            icon = packet.getByteBetween((short) 45, cur, next, icon);
                            deviceType = packet.getByteBetween((short) 38, cur, next, deviceType);
                            statusMsg = packet.getStringBetween((short) 13, cur, next);
                        }
                        long ts = packet.getLongBetween((short) 58, cur, next, 0L);
                        ainfos[j] = new AccountInfo();
                        ainfos[j].setId(id);
                        ainfos[j].setVipIcon(icon);
                        ainfos[j].setDeviceType(deviceType);
                        ainfos[j].setStatus(status);
                        ainfos[j].setStatusMsg(statusMsg);
                        ainfos[j].extra = ts;
                        ainfos[j].setProvider(place);
                        j++;
                    }
                    listener.onAccounts(ainfos, place);
                    return;
                }
                case 22: {
                    byte[] placeBytes = packet.getBytes((short) 53);
                    byte place = 0;
                    if (placeBytes != null) {
                        place = placeBytes[0];
                    }
                    // The controller leaves the room before onReady runs, so the listener already
                    // sees it out of the room.
                    AppController.getInstance().leaveRoom();
                    listener.onReady(place);
                    return;
                }
                case 23: {
                    // Each field 7 entry becomes a record tag. recordTime from field 15 is passed
                    // back as the fallback, so an entry without field 15 inherits the previous
                    // entry's value. The tags, or null when there are none, are stored through
                    // Storage before the listener is told.
                    MarkupTag[] tags = null;
                    long stamp = ByteUtil.toLong(packet.getBytes((short) 200));
                    int count = packet.getCount((short) 7);
                    if (count > 0) {
                        tags = new MarkupTag[count];
                        int textPos = packet.findFirst((short) 30, 0);
                        if (textPos >= 0) {
                            packet.getStringAt(textPos);
                        }
                        int next = packet.findFirst((short) 7, 0);
                        boolean done = false;
                        int j = 0;
                        while (!done) {
                            int cur = next;
                            next = packet.findNext((short) 7, cur);
                            if (next < 0) {
                                done = true;
                            }
                            tags[j] = new MarkupTag();
                            String sender = packet.getStringAt(cur);
                            String title = packet.getStringBetween((short) 24, cur, next);
                            recordTime = packet.getLongBetween((short) 15, cur, next, recordTime);
                            long sentAt = packet.getLongBetween((short) 9, cur, next, 0L);
                            int size = packet.getIntBetween((short) 37, cur, next, 0);
                            tags[j].sender = sender;
                            tags[j].timestamp = recordTime;
                            tags[j].setTitle(title);
                            tags[j].time = sentAt;
                            tags[j].size = size;
                            j++;
                        }
                    }
                    Storage.getInstance().storeRecords(tags);
                    listener.onRecords(stamp, tags);
                    return;
                }
                case 25:
                    // The session is cleared before onReset, so the listener runs against an
                    // already cleared controller.
                    AppController.getInstance().clearSession();
                    listener.onReset();
                    return;
                // Types 26 to 31 share one shape: place, an id from field 7 where present, and a
                // timestamp from field 25. Without field 25 no callback is made at all.
                case 26: {
                    byte[] placeBytes = packet.getBytes((short) 53);
                    byte place = 0;
                    if (placeBytes != null) {
                        place = placeBytes[0];
                    }
                    byte[] timeBytes = packet.getBytes((short) 25);
                    if (timeBytes != null) {
                        long timestamp = ByteUtil.toLong(timeBytes);
                        listener.onTime(timestamp, place);
                    }
                    return;
                }
                case 27: {
                    byte[] placeBytes = packet.getBytes((short) 53);
                    byte place = 0;
                    if (placeBytes != null) {
                        place = placeBytes[0];
                    }
                    String id = packet.getString((short) 7);
                    byte[] timeBytes = packet.getBytes((short) 25);
                    if (timeBytes != null) {
                        long timestamp = ByteUtil.toLong(timeBytes);
                        listener.onTimeA(id, timestamp, place);
                    }
                    return;
                }
                case 28: {
                    byte[] placeBytes = packet.getBytes((short) 53);
                    byte place = 0;
                    if (placeBytes != null) {
                        place = placeBytes[0];
                    }
                    String id = packet.getString((short) 7);
                    byte[] timeBytes = packet.getBytes((short) 25);
                    if (timeBytes != null) {
                        long timestamp = ByteUtil.toLong(timeBytes);
                        listener.onTimeB(id, timestamp, place);
                    }
                    return;
                }
                case 29: {
                    byte[] placeBytes = packet.getBytes((short) 53);
                    byte place = 0;
                    if (placeBytes != null) {
                        place = placeBytes[0];
                    }
                    String id = packet.getString((short) 7);
                    byte[] timeBytes = packet.getBytes((short) 25);
                    if (timeBytes != null) {
                        long timestamp = ByteUtil.toLong(timeBytes);
                        listener.onTimeC(id, timestamp, place);
                    }
                    return;
                }
                case 30: {
                    byte[] placeBytes = packet.getBytes((short) 53);
                    byte place = 0;
                    if (placeBytes != null) {
                        place = placeBytes[0];
                    }
                    String id = packet.getString((short) 7);
                    byte[] timeBytes = packet.getBytes((short) 25);
                    if (timeBytes != null) {
                        long timestamp = ByteUtil.toLong(timeBytes);
                        listener.onTimeD(id, timestamp, place);
                    }
                    return;
                }
                case 31: {
                    byte[] placeBytes = packet.getBytes((short) 53);
                    byte place = 0;
                    if (placeBytes != null) {
                        place = placeBytes[0];
                    }
                    String id = packet.getString((short) 7);
                    String menu = packet.getString((short) 8);
                    byte[] timeBytes = packet.getBytes((short) 25);
                    if (timeBytes != null) {
                        long timestamp = ByteUtil.toLong(timeBytes);
                        listener.onTimeE(id, timestamp, menu, place);
                    }
                    return;
                }
                case 34: {
                    String id = packet.getString((short) 7);
                    byte[] data = packet.getBytes((short) 209);
                    listener.onFileStat(id, data);
                    return;
                }
                // Each field 29 entry becomes a poll option. kind comes from field 31 and defaults
                // to 3, and a missing vote byte counts as 1, so options with 4 votes, 1 vote and
                // no vote field give a total of 6. No callback is made when there are no options.
                case 35: {
                    int total = 0;
                    byte[] kindBytes = packet.getBytes((short) 31);
                    byte kind = 3;
                    if (kindBytes != null) {
                        kind = kindBytes[0];
                    }
                    int count = packet.getCount((short) 29);
                    if (count <= 0) {
                        return;
                    }
                    PollOption[] pollOptions = new PollOption[count];
                    int next = packet.findFirst((short) 29, 0);
                    boolean done = false;
                    int j = 0;
                    while (!done) {
                        int cur = next;
                        next = packet.findNext((short) 29, cur);
                        if (next < 0) {
                            done = true;
                        }
                        String id = packet.getStringAt(cur);
                        String name = packet.getStringBetween((short) 28, cur, next);
                        byte votes = packet.getByteBetween((short) 70, cur, next, (short) 1);
                        total += votes;
                        pollOptions[j] = new PollOption();
                        pollOptions[j].setKind(kind);
                        pollOptions[j].setVotes(votes);
                        pollOptions[j].setName(name);
                        pollOptions[j].setId(id);
                        // Actions for an option are read only from a field 30 inside that option's
                        // range.
                        String actionText = packet.getStringBetween((short) 30, cur, next);
                        if (actionText != null) {
                            Action2[] as = TextUtil.parseActions(actionText);
                            pollOptions[j].setActions(as);
                        }
                        j++;
                    }
                    listener.onPollOptions(total, pollOptions);
                    return;
                }
                case 37:
                    handleFilteredRecords(packet);
                    return;
                // Describes one received media record. A missing field 9 makes the current clock
                // the send time, and serverId stays null without field 200.
                case 39: {
                    byte[] placeBytes = packet.getBytes((short) 53);
                    byte place = 0;
                    if (placeBytes != null) {
                        place = placeBytes[0];
                    }
                    String sender = packet.getString((short) 7);
                    String title = packet.getString((short) 24);
                    Long serverId = null;
                    byte[] idBytes = packet.getBytes((short) 200);
                    if (idBytes != null) {
                        serverId = new Long(ByteUtil.toLong(idBytes));
                    }
                    int size = ByteUtil.toInt(packet.getBytes((short) 37));
                    byte[] timeBytes = packet.getBytes((short) 9);
                    long sentAt;
                    if (timeBytes != null) {
                        sentAt = ByteUtil.toLong(timeBytes);
                    } else {
                        sentAt = System.currentTimeMillis();
                    }
                    packet.getString((short) 30);
                    MarkupTag tag = new MarkupTag();
                    tag.sender = sender;
                    tag.setTitle(title);
                    tag.serverId = serverId;
                    tag.size = size;
                    tag.time = sentAt;
                    if (listener != null) {
                        // With Options.inlineMedia the tag goes straight to onRecord; otherwise a
                        // chat line is built from localized strings, the size in whole kilobytes
                        // and the title wrapped in '#' after an ESC character.
                        if (Options.inlineMedia) {
                            listener.onRecord(tag, place);
                            return;
                        }
                        ChatMessage chat = new ChatMessage();
                        chat.setSenderId(sender);
                        String kindLabel;
                        // The second character of the title tells the media kind.
                        switch (title.charAt(1)) {
                            case 'P':
                                kindLabel = Strings.getInstance().photoLabel;
                                break;
                            case 'S':
                                kindLabel = Strings.getInstance().soundLabel;
                                break;
                            case 'V':
                                kindLabel = Strings.getInstance().videoLabel;
                                break;
                            default:
                                kindLabel = Strings.getInstance().fileLabel;
                                break;
                        }
                        // The size uses integer division, so 5000 bytes show as 4KB. A title
                        // shorter than two characters throws at charAt(1) above, and the packet is
                        // dropped.
                        chat.setMessage(new StringBuffer(String.valueOf(Strings.getInstance().receivedText)).append(" ")
                                .append(kindLabel).append(" ").append(Strings.getInstance().sizeText).append(" ")
                                .append(size / 1024).append("KB. ").append(Strings.getInstance().openText)
                                .append(" #").append('\u001b').append(title).append("#").toString());
                        listener.onChat(chat, place);
                    }
                    return;
                }
                case 40:
                    handleRecordList(packet);
                    return;
                case 42:
                    AppController.getInstance().requestRefresh();
                    return;
                case 43:
                    handleRefresh(packet);
                    return;
                case 45:
                    handleReset(packet);
                    return;
                case 46:
                    handleLookup(packet);
                    return;
                case 47:
                    handleTreeNodes(packet);
                    return;
                // Each field 7 entry gives an account whose alias is the field 22 inside that
                // entry, or the id itself. For place 1 the same array also goes to onAccountsSync,
                // after onAccountsC. No callback is made when there are no entries.
                case 48: {
                    byte[] placeBytes = packet.getBytes((short) 53);
                    byte place = 0;
                    if (placeBytes != null) {
                        place = placeBytes[0];
                    }
                    int count = packet.getCount((short) 7);
                    if (count > 0) {
                        AccountInfo[] ainfos = new AccountInfo[count];
                        int next = packet.findNext((short) 7, -1);
                        boolean done = false;
                        int j = 0;
                        while (!done) {
                            int cur = next;
                            next = packet.findNext((short) 7, cur);
                            if (next < 0) {
                                done = true;
                            }
                            String id = packet.getStringAt(cur);
                            String name = packet.getStringBetween((short) 22, cur, next);
                            if (name == null) {
                                name = id;
                            }
                            ainfos[j] = new AccountInfo();
                            ainfos[j].setId(id);
                            ainfos[j].setAlias(name);
                            j++;
                        }
                        listener.onAccountsC(ainfos, place);
                        if (place == 1) {
                            listener.onAccountsSync(ainfos);
                        }
                        return;
                    }
                    return;
                }
                case 49:
                    handleDone(packet);
                    return;
                // Ids and names are paired by order, not by range: two independent cursors step
                // through fields 7 and 22, so the n-th name belongs to the n-th id. A null name
                // falls back to the id.
                case 54: {
                    byte[] placeBytes = packet.getBytes((short) 53);
                    byte place = 0;
                    if (placeBytes != null) {
                        place = placeBytes[0];
                    }
                    int count = packet.getCount((short) 7);
                    if (count > 0) {
                        AccountInfo[] ainfos = new AccountInfo[count];
                        int idPos = packet.findFirst((short) 7, 0);
                        int namePos = packet.findFirst((short) 22, 0);
                        for (int j = 0; j < ainfos.length; j++) {
                            String id = packet.getStringAt(idPos);
                            idPos = packet.findNext((short) 7, idPos);
                            String name = packet.getStringAt(namePos);
                            if (name == null) {
                                name = id;
                            }
                            namePos = packet.findNext((short) 22, namePos);
                            ainfos[j] = new AccountInfo();
                            ainfos[j].setId(id);
                            ainfos[j].setAlias(name);
                        }
                        listener.onAccountsB(ainfos, place);
                        return;
                    }
                    return;
                }
                // The server id at the n-th field 200 pairs with the n-th field 207 key, while
                // state and item count are read inside the key's range with 0 as their defaults.
                // tags stays null when there are no keys.
                case 67: {
                    int count = packet.getCount((short) 207);
                    MarkupTag[] tags = null;
                    if (count > 0) {
                        tags = new MarkupTag[count];
                        int next = packet.findFirst((short) 207, 0);
                        int idPos = packet.findFirst((short) 200, 0);
                        boolean done = false;
                        int j = 0;
                        while (!done) {
                            Long serverId = null;
                            int cur = next;
                            next = packet.findNext((short) 207, cur);
                            if (next < 0) {
                                done = true;
                            }
                            String key = packet.getStringAt(cur);
                            byte[] idBytes = packet.getBytesAt(idPos);
                            if (idBytes != null) {
                                serverId = new Long(ByteUtil.toLong(idBytes));
                            }
                            idPos = packet.findNext((short) 200, idPos);
                            byte state = packet.getByteBetween((short) 69, cur, next, (short) 0);
                            int itemCount = packet.getIntBetween((short) 205, cur, next, 0);
                            tags[j] = new MarkupTag();
                            tags[j].key = key;
                            tags[j].serverId = serverId;
                            tags[j].state = state;
                            tags[j].count = itemCount;
                            j++;
                        }
                    }
                    listener.onRecordCounts(tags);
                    return;
                }
                case 68:
                    handleNotify(packet);
                    return;
                case 69:
                    handleLogout(packet);
                    return;
                case 70:
                    handleTimestamp(packet);
                    return;
                case 71:
                    handleCounts(packet);
                    return;
                case 72:
                    handleProgress(packet);
                    return;
                case 73:
                    handleRemove(packet);
                    return;
                case 74:
                    handleStatus(packet);
                    return;
                // Each field 100 entry is an offer: its id is that field's own bytes read as a
                // long, and title, description and state come from inside the entry, the state
                // defaulting to 0.
                case 81: {
                    int count = packet.getCount((short) 100);
                    Offer[] offers = null;
                    if (count > 0) {
                        offers = new Offer[count];
                        int next = packet.findFirst((short) 100, 0);
                        boolean done = false;
                        int j = 0;
                        while (!done) {
                            int cur = next;
                            next = packet.findNext((short) 100, cur);
                            if (next < 0) {
                                done = true;
                            }
                            long id = ByteUtil.toLong(packet.getBytesAt(cur));
                            String title = packet.getStringBetween((short) 101, cur, next);
                            String description = packet.getStringBetween((short) 104, cur, next);
                            byte state = packet.getByteBetween((short) 107, cur, next, (short) 0);
                            offers[j] = new Offer();
                            offers[j].setId(id);
                            offers[j].setName(title);
                            offers[j].setDescription(description);
                            offers[j].setState(state);
                            j++;
                        }
                    }
                    listener.onOffers(offers);
                    return;
                }
                // Same walk as type 81, keeping only id and state for each offer; offers is null
                // when there are no entries.
                case 83: {
                    int count = packet.getCount((short) 100);
                    Offer[] offers = null;
                    if (count > 0) {
                        offers = new Offer[count];
                        int next = packet.findFirst((short) 100, 0);
                        boolean done = false;
                        int j = 0;
                        while (!done) {
                            int cur = next;
                            next = packet.findNext((short) 100, cur);
                            if (next < 0) {
                                done = true;
                            }
                            long id = ByteUtil.toLong(packet.getBytesAt(cur));
                            byte state = packet.getByteBetween((short) 107, cur, next, (short) 0);
                            offers[j] = new Offer();
                            offers[j].setId(id);
                            offers[j].setState(state);
                            j++;
                        }
                    }
                    listener.onOfferStates(offers);
                    return;
                }
                // Acts only when both field 100 and field 7 are present. The account is built with
                // status fixed at 2, and device type and icon default to 0.
                case 84: {
                    byte[] placeBytes = packet.getBytes((short) 53);
                    byte place = 0;
                    if (placeBytes != null) {
                        place = placeBytes[0];
                    }
                    byte deviceType = 0;
                    byte icon = 0;
                    byte[] offerBytes = packet.getBytes((short) 100);
                    if (offerBytes != null) {
                        long offerId = ByteUtil.toLong(offerBytes);
                        String id = packet.getString((short) 7);
                        if (id == null) {
                            return;
                        }
                        String msg = packet.getString((short) 13);
                        byte[] iconBytes = packet.getBytes((short) 45);
                        if (iconBytes != null) {
                            icon = iconBytes[0];
                        }
                        byte[] deviceBytes = packet.getBytes((short) 38);
                        if (deviceBytes != null) {
                            deviceType = deviceBytes[0];
                        }
                        AccountInfo ainfo = new AccountInfo();
                        ainfo.setId(id);
                        ainfo.setStatus((short) 2);
                        ainfo.setStatusMsg(msg);
                        ainfo.setDeviceType(deviceType);
                        ainfo.setVipIcon(icon);
                        listener.onAccountAt(offerId, ainfo, place);
                        return;
                    }
                    return;
                }
                // Per-offer account list in which every account gets status 2 and falls back to
                // its id for the alias. Without field 100 nothing is called; with no field 7
                // entries the listener gets a null array.
                case 85: {
                    byte[] offerBytes = packet.getBytes((short) 100);
                    if (offerBytes != null) {
                        long offerId = ByteUtil.toLong(offerBytes);
                        int count = packet.getCount((short) 7);
                        AccountInfo[] ainfos = null;
                        if (count > 0) {
                            ainfos = new AccountInfo[count];
                            int next = packet.findFirst((short) 7, 0);
                            boolean done = false;
                            int j = 0;
                            while (!done) {
                                int cur = next;
                                next = packet.findNext((short) 7, cur);
                                if (next < 0) {
                                    done = true;
                                }
                                String id = packet.getStringAt(cur);
                                String msg = packet.getStringBetween((short) 13, cur, next);
                                String name = packet.getStringBetween((short) 22, cur, next);
                                if (name == null) {
                                    name = id;
                                }
                                byte deviceType = packet.getByteBetween((short) 38, cur, next, (short) 0);
                                byte icon = packet.getByteBetween((short) 45, cur, next, (short) 0);
                                ainfos[j] = new AccountInfo();
                                ainfos[j].setId(id);
                                ainfos[j].setAlias(name);
                                ainfos[j].setVipIcon(icon);
                                ainfos[j].setDeviceType(deviceType);
                                ainfos[j].setStatus((short) 2);
                                ainfos[j].setStatusMsg(msg);
                                j++;
                            }
                        }
                        listener.onAccountsAt(offerId, ainfos);
                    }
                    return;
                }
                case 86: {
                    String id = packet.getString((short) 7);
                    long offerId = ByteUtil.toLong(packet.getBytes((short) 100));
                    listener.onAccountTime(id, offerId);
                    return;
                }
                case 87: {
                    byte[] placeBytes = packet.getBytes((short) 53);
                    byte place = 0;
                    if (placeBytes != null) {
                        place = placeBytes[0];
                    }
                    // offerId stays 0 when field 100 is missing; id and text are passed on even
                    // when null.
                    long offerId = 0L;
                    String id = packet.getString((short) 7);
                    String menu = packet.getString((short) 8);
                    byte[] offerBytes = packet.getBytes((short) 100);
                    if (offerBytes != null) {
                        offerId = ByteUtil.toLong(offerBytes);
                    }
                    listener.onNote(offerId, id, menu, place);
                    return;
                }
                case 89: {
                    // The code strings "7" and "30" become onMessage calls with that number as
                    // kind and no sender or text. Any other code is stored on the controller with
                    // the text from field 76, and verification starts with field 84. A missing
                    // field 77 makes code.equals throw, and the packet is dropped.
                    String code = packet.getString((short) 77);
                    if (code.equals("7")) {
                        listener.onMessage(null, 7, null);
                        return;
                    }
                    if (code.equals("30")) {
                        listener.onMessage(null, 30, null);
                        return;
                    }
                    AppController.getInstance().verifyCode = code;
                    String text = packet.getString((short) 76);
                    AppController.getInstance().verifyText = text;
                    String extra = packet.getString((short) 84);
                    AppController.getInstance().startVerification(extra, code, text);
                    return;
                }
                case 90: {
                    // The '|'-separated list replaces the server list only when it yields at least
                    // one entry. applyServers runs either way, so a packet without field 84
                    // reapplies the list already held.
                    String list = packet.getString((short) 84);
                    if (list != null) {
                        String[] servers = TextUtil.split(list, "|");
                        if (servers != null && servers.length > 0) {
                            AppController.getInstance().serverList = servers;
                        }
                    }
                    AppController.getInstance().applyServers();
                    return;
                }
                case 93:
                    handleFile(packet, 2);
                    return;
                case 94:
                    handleFile(packet, 1);
                    return;
                case 95: {
                    // The first four bytes of field 42 are written as four decimal numbers joined
                    // by dots, each converted with ByteUtil.toUnsigned; a field shorter than four
                    // bytes throws and the packet is dropped. Without the field the address is set
                    // to null.
                    byte[] addressBytes = packet.getBytes((short) 42);
                    if (addressBytes != null) {
                        String address = new StringBuffer("")
                                .append(String.valueOf(ByteUtil.toUnsigned(addressBytes[0]))).append(".")
                                .append(String.valueOf(ByteUtil.toUnsigned(addressBytes[1]))).append(".")
                                .append(String.valueOf(ByteUtil.toUnsigned(addressBytes[2]))).append(".")
                                .append(String.valueOf(ByteUtil.toUnsigned(addressBytes[3]))).toString();
                        AppController.getInstance().setAddress(address);
                        return;
                    }
                    AppController.getInstance().setAddress((String) null);
                    return;
                }
                case 96: {
                    // The notice goes out first. The update time is the current clock unless field
                    // 215 gives one, and the key is stored before setUpdate is called.
                    String notice = packet.getString((short) 30);
                    if (notice != null && listener != null) {
                        listener.onNotice(notice);
                    }
                    long timestamp = System.currentTimeMillis();
                    byte[] timeBytes = packet.getBytes((short) 215);
                    if (timeBytes != null) {
                        timestamp = ByteUtil.toLong(timeBytes);
                    }
                    byte[] key = packet.getBytes((short) 11);
                    AppController.getInstance().storeKey(key);
                    AppController.getInstance().setUpdate(timestamp);
                    return;
                }
                // Applies the configuration sent at login and then announces the buddy list.
                // Options are filled first; the UI is reset and connected is set true before
                // onBuddies; the target callback follows the buddy list.
                case 97: {
                    byte[] placeBytes = packet.getBytes((short) 53);
                    byte place = 0;
                    if (placeBytes != null) {
                        place = placeBytes[0];
                    }
                    // Field 83 holds key|value|key|value. The pair count is parts.length / 2, so
                    // "a|1|b|2|c" gives two pairs and the odd trailing part is ignored. Errors are
                    // swallowed, leaving whatever was assigned before the failure.
                    String config1 = packet.getString((short) 83);
                    if (config1 != null) {
                        try {
                            String[] parts = TextUtil.split(config1, "|");
                            Options.keys = new String[parts.length / 2];
                            Options.values = new String[Options.keys.length];
                            for (int j = 0; j < Options.keys.length; j++) {
                                Options.keys[j] = parts[j * 2];
                                Options.values[j] = parts[j * 2 + 1];
                            }
                        } catch (Throwable t) {
                        }
                    }
                    // hasData reflects only whether field 10 is present, except that a finished
                    // Game forces it true.
                    if (packet.getBytes((short) 10) != null) {
                        Options.hasData = true;
                    } else {
                        Options.hasData = false;
                    }
                    if (Game.finished) {
                        Options.hasData = true;
                    }
                    byte[] versionBytes = packet.getBytes((short) 218);
                    if (versionBytes != null) {
                        Options.protocolVersion = ByteUtil.toInt(versionBytes);
                    }
                    // startIndex and lastType pass their current values as the default argument,
                    // the pattern this file uses for fallbacks, so a packet without field 216 or
                    // 19 leaves them as they were.
                    Options.startIndex = packet.getIntAt(packet.findFirst((short) 216, 0), Options.startIndex);
                    String target = packet.getString((short) 217);
                    Options.lastType = packet.getIntAt(packet.findFirst((short) 19, 0), Options.lastType);
                    String pair = packet.getString((short) 36);
                    Options.lastTitle = packet.getString((short) 28);
                    try {
                        String actionText = packet.getString((short) 30);
                        if (actionText != null) {
                            Action2[] as5 = TextUtil.parseActions(actionText);
                            if (as5 != null && as5.length > 0) {
                                Options.extraOptions = as5;
                            }
                        }
                    } catch (Throwable t) {
                    }
                    Options.extraOptionsTitle = packet.getString((short) 40);
                    // Field 41 pairs are stored the other way round from field 83: the first item
                    // of each pair goes to keys2 and the second to names2.
                    String names = packet.getString((short) 41);
                    if (names != null) {
                        try {
                            String[] s2 = TextUtil.split(names, "|");
                            Options.names2 = new String[s2.length / 2];
                            Options.keys2 = new String[Options.names2.length];
                            for (int j = 0; j < Options.names2.length; j++) {
                                Options.keys2[j] = s2[j * 2];
                                Options.names2[j] = s2[j * 2 + 1];
                            }
                        } catch (Throwable t) {
                        }
                    }
                    // The decoded categories are merged with the stored list only when sorting is
                    // enabled; otherwise the decoded list is passed on as it is.
                    Category[] cats = BuddyListStore.decodeList(packet, null, true);
                    Category[] all = cats;
                    if (Options.sortEnabled) {
                        all = BuddyListStore.getInstance().loadList(cats);
                    }
                    AppController.getInstance().resetUi();
                    AppController.getInstance().connected = true;
                    // Stored data for the current user name is loaded and handed to the listener
                    // together with the buddies.
                    byte[] data = Storage.getInstance().load(AppController.getInstance().userName);
                    listener.onBuddies(all, data, place);
                    // With a last pair the listener gets onLastPair and then a target with a null
                    // name; otherwise it gets the target name from field 217, which may itself be
                    // null.
                    if (pair != null) {
                        listener.onLastPair(Options.lastType, pair);
                        listener.onTarget(Options.startIndex, (String) null);
                    } else {
                        listener.onTarget(Options.startIndex, target);
                    }
                    // Auto login reuses the saved user name: it is recorded on Game and, when the
                    // last mode was 2, a channel for that user is requested at once.
                    if (Options.autoLogin) {
                        String last = SettingsStore.getInstance().getUserName();
                        if (last != null) {
                            Game.lastUser = last;
                            if (Game.lastMode == 2) {
                                AppController.getInstance().requestChannel(last, 0, true);
                            }
                            return;
                        }
                    }
                    return;
                }
                // Three cursors walk fields 207, 200 and 205 in step, one saved game per name. The
                // loop stops when the name cursor goes negative, so each name fills one slot of
                // the array sized by the field 207 count.
                case 100: {
                    int count = packet.getCount((short) 207);
                    SavedGame[] savedGames = null;
                    if (count > 0) {
                        savedGames = new SavedGame[count];
                        int namePos = packet.findFirst((short) 207, 0);
                        int durationPos = packet.findFirst((short) 200, 0);
                        int levelPos = packet.findFirst((short) 205, 0);
                        int j = 0;
                        while (namePos >= 0) {
                            String opponent = packet.getStringAt(namePos);
                            long duration = ByteUtil.toLong(packet.getBytesAt(durationPos));
                            int level = ByteUtil.toInt(packet.getBytesAt(levelPos));
                            savedGames[j] = new SavedGame();
                            savedGames[j].setOpponent(opponent);
                            savedGames[j].setDuration(duration);
                            savedGames[j].setLevel(level);
                            namePos = packet.findNext((short) 207, namePos);
                            durationPos = packet.findNext((short) 200, durationPos);
                            levelPos = packet.findNext((short) 205, levelPos);
                            j++;
                        }
                    }
                    listener.onSavedGames(savedGames);
                    return;
                }
                // Two cursors walk fields 28 and 65 in step, giving each saved game a name and a
                // time; field 200 supplies the batch timestamp.
                case 101: {
                    int count = packet.getCount((short) 28);
                    long timestamp = ByteUtil.toLong(packet.getBytes((short) 200));
                    SavedGame[] savedGames = null;
                    if (count > 0) {
                        savedGames = new SavedGame[count];
                        int namePos = packet.findFirst((short) 28, 0);
                        int timePos = packet.findFirst((short) 65, 0);
                        int j = 0;
                        while (namePos >= 0) {
                            savedGames[j] = new SavedGame();
                            String name = packet.getStringAt(namePos);
                            long time = ByteUtil.toLong(packet.getBytesAt(timePos));
                            savedGames[j].setName(name);
                            savedGames[j].setTime(time);
                            namePos = packet.findNext((short) 28, namePos);
                            timePos = packet.findNext((short) 65, timePos);
                            j++;
                        }
                    }
                    listener.onSavedGamesWithTime(timestamp, savedGames);
                    return;
                }
                // Builds an action menu from field 30. Entries are separated by '^'; each has a
                // head before the first '|' and, for sms entries, a form description after it. The
                // head splits on ':' into a command, an optional level and a value followed by a
                // label after the first space.
                case 102: {
                    MarkupTag[] tags = null;
                    Action2[] as3 = null;
                    String title0 = packet.getString((short) 28);
                    String desc = packet.getString((short) 29);
                    int count = packet.getCount((short) 23);
                    if (count > 0) {
                        tags = new MarkupTag[count];
                        int pos = packet.findFirst((short) 23, 0);
                        int j = 0;
                        while (pos >= 0) {
                            tags[j] = new MarkupTag();
                            tags[j].setData(packet.getBytesAt(pos));
                            pos = packet.findNext((short) 23, pos);
                            j++;
                        }
                    }
                    String menu = packet.getString((short) 30);
                    if (menu != null) {
                        String[] entries = TextUtil.split(menu, "^");
                        as3 = new Action2[entries.length];
                        for (int i3 = 0; i3 < entries.length; i3++) {
                            String[] halves = TextUtil.splitMax(entries[i3], "|", 2);
                            // For example "sms:2:12345 Text us|HELLO#Name|1" gives command sms,
                            // level "2", value "12345" and label "Text us"; the part after '|'
                            // gives the text HELLO and one form field labelled Name of item type
                            // 1. A head with only two ':' parts has a null level.
                            String[] p = TextUtil.splitMax(halves[0], ":", 3);
                            String cmd = p[0];
                            String level = null;
                            if (p.length == 3) {
                                level = p[1];
                            }
                            String hi;
                            if (p.length == 3) {
                                hi = p[2];
                            } else {
                                hi = p[1];
                            }
                            // hi must contain a space: without one indexOf gives -1, substring(0,
                            // -1) throws, and the whole packet is dropped.
                            int space = hi.indexOf(32);
                            String label = hi.substring(space + 1);
                            String value = hi.substring(0, space);
                            // A command other than wap, call or sms leaves a null slot in the
                            // action array.
                            if (cmd.toLowerCase().equals("wap".toLowerCase())) {
                                as3[i3] = new Action2("wap");
                                as3[i3].setUrl(value);
                                as3[i3].setLabel(label);
                                as3[i3].setKey(level);
                            } else if (cmd.toLowerCase().equals("call".toLowerCase())) {
                                as3[i3] = new Action2("call");
                                as3[i3].setPhone(value);
                                as3[i3].setLabel(label);
                                as3[i3].setKey(level);
                            } else if (cmd.toLowerCase().equals("sms".toLowerCase())) {
                                as3[i3] = new Action2("sms");
                                as3[i3].setSmsNumber(value);
                                as3[i3].setLabel(label);
                                as3[i3].setKey(level);
                                String[] p1 = TextUtil.split(halves[1], "#");
                                String target = p1[0];
                                // The text after the first '#' describes form fields, one per
                                // further '#' part. setSmsText and setFields are applied only when
                                // at least one field exists.
                                if (p1.length > 1) {
                                    FormField[] fields = new FormField[p1.length - 1];
                                    for (int i = 1; i < p1.length; i++) {
                                        String[] spec = TextUtil.split(p1[i], "|");
                                        String fieldLabel = spec[0];
                                        // The second '|' item is the numeric item type handed to
                                        // ItemFactory; a value that is not a number throws
                                        // NumberFormatException and the packet is dropped.
                                        Item item = ItemFactory.create(Integer.parseInt(spec[1]));
                                        item.setLabel(fieldLabel);
                                        fields[i - 1] = new FormField();
                                        fields[i - 1].setItem(item);
                                        if (spec.length > 2) {
                                            // For "Size|2|Small|s|Large|l" the arrays get labels
                                            // Small and Large with values s and l. An odd count of
                                            // trailing items leaves the arrays one slot short, the
                                            // loop indexes past them, and the packet is dropped.
                                            String[] labels = new String[(spec.length - 2) / 2];
                                            String[] vals = new String[(spec.length - 2) / 2];
                                            int j3 = 0;
                                            // The rest of the spec holds label/value pairs.
                                            for (int k = 2; k < spec.length; k++) {
                                                labels[j3] = spec[k];
                                                k++;
                                                vals[j3] = spec[k];
                                                j3++;
                                            }
                                            fields[i - 1].setLabels(labels);
                                            fields[i - 1].setValues(vals);
                                        }
                                    }
                                    as3[i3].setSmsText(target);
                                    as3[i3].setFields(fields);
                                }
                            }
                        }
                    }
                    listener.onActions(title0, desc, tags, as3);
                    return;
                }
                case 103: {
                    // Delivers a batch of chat history for one user or tag. The user is
                    // lower-cased, and if the packet has no field 67 one is added holding the
                    // user's UTF-8 bytes, or the platform bytes when that gives none, so the
                    // sender walk below has an entry to start from.
                    String user = packet.getString((short) 7);
                    byte flags = 0;
                    if (user != null) {
                        user = user.toLowerCase();
                        if (packet.getCount((short) 67) <= 0) {
                            try {
                                byte[] data = user.getBytes("UTF-8");
                                if (data == null || data.length == 0) {
                                    data = user.getBytes();
                                }
                                packet.setBytes((short) 67, data);
                            } catch (Throwable t) {
                            }
                        }
                    }
                    byte[] flagBytes = packet.getBytes((short) 66);
                    if (flagBytes != null) {
                        flags = flagBytes[0];
                    }
                    // Bit 7 of the flag byte is masked off, so 0x82 gives mode 2. Modes 2 and 3
                    // skip all parsing and pass a null array.
                    short mode = (short) (flags & 0x7f);
                    if (mode != 2 && mode != 3) {
                        // The array is sized by the number of field 8 texts across all senders.
                        // Each field 67 marks a sender, and within it each field 8 starts one
                        // message whose time from field 9 defaults to the previous message's.
                        int count = packet.getCount((short) 8);
                        ChatMessage[] desc = null;
                        if (count > 0) {
                            desc = new ChatMessage[count];
                            int j1 = 0;
                            int nextSender = packet.findNext((short) 67, -1);
                            boolean done = false;
                            while (!done) {
                                int senderPos = nextSender;
                                nextSender = packet.findNext((short) 67, senderPos);
                                if (nextSender < 0) {
                                    done = true;
                                }
                                String remote = packet.getStringAt(senderPos).toLowerCase();
                                byte kind = packet.getByteBetween((short) 219, senderPos, nextSender, (byte) 0);
                                int letters = packet.findNext((short) 8, senderPos);
                                // Field 72 ids are taken in order across the whole packet, one per
                                // message, not looked up inside each message's range; once they
                                // run out the server id stays 0.
                                int ids = packet.findNext((short) 72, senderPos);
                                boolean done2 = false;
                                while (!done2) {
                                    int path = letters;
                                    letters = packet.findBetween((short) 8, path, nextSender);
                                    if (letters < 0) {
                                        letters = nextSender;
                                        done2 = true;
                                    }
                                    String menu = packet.getStringAt(path);
                                    chatTime = packet.getLongBetween((short) 9, path, letters, chatTime);
                                    long ids2 = 0L;
                                    if (ids >= 0) {
                                        ids2 = ByteUtil.toLong(packet.getBytesAt(ids));
                                        ids = packet.findNext((short) 72, ids);
                                    }
                                    String id = packet.getStringBetween((short) 24, path, letters);
                                    desc[j1] = new ChatMessage();
                                    desc[j1].setServerId(ids2);
                                    desc[j1].setSenderId(remote);
                                    desc[j1].setType(kind);
                                    desc[j1].setTime(chatTime);
                                    // Without a field 24 media id, the message text is split into
                                    // id and text by TextUtil.splitPair.
                                    if (id == null) {
                                        String[] recv = TextUtil.splitPair(menu);
                                        id = recv[0];
                                        menu = recv[1];
                                    }
                                    desc[j1].setMessage(menu);
                                    desc[j1].setMediaId(id);
                                    desc[j1].setAttachments(TextUtil.buildActions(user, remote, menu, id, ids2, true, false));
                                    j1++;
                                }
                            }
                            // After sorting, the server id of the last element in sorted order is
                            // kept in Options.lastRecord.
                            TextUtil.sort(desc, new Sorter(false));
                            Options.lastRecord = desc[desc.length - 1].getServerId();
                        }
                        Options.currentTag = user;
                        // Users starting with '#' are kept in a recent list of at most four, most
                        // recent first. A known entry moves to the front and a new one evicts the
                        // last when four are held: with [#a,#b,#c,#d], #c gives [#c,#a,#b,#d] and
                        // #e gives [#e,#a,#b,#c]. The joined list is then saved through
                        // setServerAddress.
                        if (user != null && user.charAt(0) == '#') {
                            if (Options.history != null) {
                                int len$ = Options.history.size();
                                int i5 = 0;
                                for (; i5 < len$; i5++) {
                                    String entry = (String) Options.history.get(i5);
                                    if (entry != null && entry.equals(user)) {
                                        Options.history.removeAt(i5);
                                        Options.history.insert(entry, 0);
                                        break;
                                    }
                                }
                                // i5 reaches len$ only when no entry matched, because a match
                                // breaks out of the loop early.
                                if (i5 >= len$) {
                                    if (Options.history.size() >= 4) {
                                        Options.history.removeAt(Options.history.size() - 1);
                                    }
                                    Options.history.insert(user, 0);
                                }
                            } else {
                                Options.history = new BoundedList(4);
                                Options.history.add(user);
                            }
                            String history = TextUtil.join(Options.history);
                            if (history != null) {
                                SettingsStore.getInstance().setServerAddress(history);
                            }
                        }
                        listener.onChatBatch(user, mode, desc);
                        return;
                    }
                    listener.onChatBatch(user, mode, (ChatMessage[]) null);
                    return;
                }
                case 104: {
                    String id = packet.getString((short) 7);
                    String menu = packet.getString((short) 8);
                    listener.onStringAttributeChanged(id, menu);
                    return;
                }
                case 105: {
                    String id = packet.getString((short) 7);
                    byte flags = 0;
                    byte[] flagBytes = packet.getBytes((short) 66);
                    if (flagBytes != null) {
                        flags = flagBytes[0];
                    }
                    listener.onShowTextAttributeChanged(id, flags);
                    return;
                }
                case 109: {
                    // Field 209 holds a level byte and an event byte. A level above 2 goes to
                    // onHide and the rest is ignored; otherwise the second byte selects the
                    // callback, and unknown events are ignored.
                    String id = packet.getString((short) 7);
                    byte[] data = packet.getBytes((short) 209);
                    int level = ByteUtil.toUnsigned(data[0]);
                    if (level > 2) {
                        listener.onHide(id, level);
                        return;
                    }
                    int audio = ByteUtil.toUnsigned(data[1]);
                    switch (audio) {
                        case 1:
                            listener.onFlagA(id, level);
                            return;
                        case 2:
                            listener.onFlagC(id, level);
                            return;
                        case 3:
                            listener.onFlagD(id, level);
                            return;
                        case 4:
                            listener.onFlagE(id, level);
                            return;
                        case 5:
                            listener.onFlagF(id, level);
                            return;
                        case 6:
                            listener.onFlagG(id, level);
                            return;
                        case 7:
                            listener.onFlagH(id, level);
                            return;
                        // Events 8 and 9 also carry points as 16-bit values built by
                        // ByteUtil.toUnsignedShort from byte pairs: two points from bytes 2 to 9
                        // for event 8, one point from bytes 2 to 5 for event 9 with a null start.
                        case 8: {
                            int[] from = new int[2];
                            int[] to = new int[2];
                            from[0] = ByteUtil.toUnsignedShort(data[2], data[3]);
                            from[1] = ByteUtil.toUnsignedShort(data[4], data[5]);
                            to[0] = ByteUtil.toUnsignedShort(data[6], data[7]);
                            to[1] = ByteUtil.toUnsignedShort(data[8], data[9]);
                            listener.onPosition(id, level, from, to);
                            return;
                        }
                        case 9: {
                            int[] to = new int[2];
                            to[0] = ByteUtil.toUnsignedShort(data[2], data[3]);
                            to[1] = ByteUtil.toUnsignedShort(data[4], data[5]);
                            listener.onPosition(id, level, null, to);
                            return;
                        }
                        default:
                            return;
                    }
                }
                // Upload acknowledgement, ignored unless an upload is in progress. With field 212
                // present the upload is finished: the session ends, the sending flags are cleared,
                // the tag goes to onRecordSent when field 200 gives a server id or to
                // onRecordSaved otherwise, and the queued pending upload is sent and cleared.
                case 113:
                    if (AppController.getInstance().uploading) {
                        if (packet.getBytes((short) 212) != null) {
                            String title = packet.getString((short) 24);
                            int size = ByteUtil.toInt(packet.getBytes((short) 37));
                            byte[] timeBytes = packet.getBytes((short) 9);
                            long sentAt;
                            if (timeBytes != null) {
                                sentAt = ByteUtil.toLong(timeBytes);
                            } else {
                                sentAt = System.currentTimeMillis();
                            }
                            byte[] stampBytes = packet.getBytes((short) 15);
                            if (stampBytes != null) {
                                // recordTime keeps its initial 0 when field 15 is missing.
                                recordTime = ByteUtil.toLong(stampBytes);
                            }
                            MarkupTag tag = new MarkupTag();
                            tag.timestamp = recordTime;
                            tag.setTitle(title);
                            tag.time = sentAt;
                            tag.size = size;
                            byte[] idBytes = packet.getBytes((short) 200);
                            AppController.getInstance().finishSession();
                            Options.sending = false;
                            AppController.getInstance().uploading = false;
                            if (idBytes != null) {
                                tag.serverId = new Long(ByteUtil.toLong(idBytes));
                                listener.onRecordSent(tag);
                            } else {
                                listener.onRecordSaved(tag);
                            }
                            AppController.getInstance().sendQueued(Options.pendingUpload);
                            Options.pendingUpload = null;
                            return;
                        }
                        // Without field 212 the packet only names the part to send next, read from
                        // the first two bytes of field 214.
                        byte[] partBytes = packet.getBytes((short) 214);
                        int part = ByteUtil.toUnsignedShort(partBytes[0], partBytes[1]);
                        AppController.getInstance().sendChunk(part);
                    }
                    return;
                case 114:
                    handleFile(packet, 0);
                    return;
                // Download chunks arrive one at a time, and only the chunk whose number equals
                // chunkExpected is used. A chunk that also carries field 213 gives the total chunk
                // count, at least 1, and allocates the buffer with the size from field 37.
                case 115: {
                    byte[] partBytes = packet.getBytes((short) 214);
                    int n = ByteUtil.toUnsignedShort(partBytes[0], partBytes[1]);
                    if (AppController.getInstance().chunkExpected == n) {
                        byte[] ref = packet.getBytes((short) 213);
                        if (ref != null) {
                            AppController.getInstance().downloadChunkTotal = ByteUtil.toInt(ref);
                            if (AppController.getInstance().downloadChunkTotal <= 0) {
                                AppController.getInstance().downloadChunkTotal = 1;
                            }
                            Options.buffer = new byte[ByteUtil.toInt(packet.getBytes((short) 37))];
                        }
                        int total = AppController.getInstance().downloadChunkTotal;
                        byte[] chunk = packet.getBytes((short) 23);
                        // Each chunk is appended at Options.bufferPos. When n reaches total - 1
                        // the buffer goes to onFileComplete; otherwise the next part is requested
                        // with n. With a total of 3, chunks 0 and 1 request more and chunk 2
                        // completes.
                        System.arraycopy(chunk, 0, Options.buffer, Options.bufferPos, chunk.length);
                        Options.bufferPos += chunk.length;
                        if (n >= total - 1) {
                            if (listener != null) {
                                listener.onFileComplete(Options.protocolVersion, Options.buffer);
                                Options.buffer = null;
                            }
                            return;
                        }
                        AppController.getInstance().requestDownloadPart(n);
                    }
                    return;
                }
                case 116:
                    handleResults(packet);
                    return;
                case 117:
                    handleTextLines(packet);
                    return;
                case 123:
                    handleClear(packet);
                    return;
                case 151: {
                    // The key is stored before flush runs.
                    byte[] key = packet.getBytes((short) 11);
                    AppController.getInstance().storeKey(key);
                    AppController.getInstance().flush();
                    return;
                }
                // Marks the controller connected and completes login, then reuses the saved user
                // name the same way type 97 does, but without checking Options.autoLogin; errors
                // from the settings store are swallowed.
                case 152:
                    AppController.getInstance().connected = true;
                    AppController.getInstance().completeLogin();
                    try {
                        String last = SettingsStore.getInstance().getUserName();
                        if (last != null) {
                            Game.lastUser = last;
                            if (Game.lastMode == 2) {
                                AppController.getInstance().requestChannel(last, 0, true);
                                return;
                            }
                        }
                        return;
                    } catch (Throwable t) {
                        return;
                    }
                default:
                    return;
            }
        } catch (Throwable t) {
            return;
        }
    }

    /**
     * Builds parallel label and value arrays from fields 29 and 30, records them in a history of
     * at most five results, and calls one of three list callbacks chosen by the type byte from
     * field 31. A missing field 31 throws before the try, so the packet is dropped by dispatch; a
     * failure inside the try calls the chosen callback with nulls instead.
     */
    private void handleResults(Packet packet) {
        byte type = packet.getBytes((short) 31)[0];
        String[] labels = null;
        String[] values = null;
        try {
            int count = packet.getCount((short) 29);
            if (count > 0) {
                int start = 0;
                // Type 0 with stored recent pairs gets an extra first entry labelled with
                // bookmarkLabel and valued "bookmark", so three results become four entries.
                if (type == 0 && SettingsStore.getInstance().hasRecentPairs()) {
                    start = 1;
                    labels = new String[count + 1];
                    values = new String[count + 1];
                    labels[0] = Strings.getInstance().bookmarkLabel;
                    values[0] = "bookmark";
                } else {
                    labels = new String[count];
                    values = new String[count];
                }
                int path1 = 0;
                int path2 = 0;
                // Both cursors advance with findNext on each pass, so the n-th label pairs with
                // the n-th value.
                for (int i = start; i < labels.length; i++) {
                    path1 = packet.findNext((short) 29, path1);
                    path2 = packet.findNext((short) 30, path2);
                    labels[i] = packet.getStringAt(path1);
                    values[i] = packet.getStringAt(path2);
                }
            }
            if (listener != null) {
                if (Options.resultHistory == null) {
                    Options.resultHistory = new BoundedList(5);
                }
                // Keeps at most five entries by dropping the oldest, at index 0, before adding the
                // new one.
                if (Options.resultHistory.size() >= 5) {
                    Options.resultHistory.removeAt(0);
                }
                HistoryEntry entry = new HistoryEntry();
                entry.setType(type);
                entry.setLoginNames(labels);
                entry.setUserNames(values);
                entry.setFlag(Options.currentMode);
                entry.setTime(System.currentTimeMillis());
                Options.resultHistory.add(entry);
                switch (type) {
                    case 0:
                        listener.onListA(labels, values);
                        break;
                    case 1:
                        listener.onListB(labels, values);
                        break;
                    default:
                        listener.onListC(labels, values);
                        break;
                }
            }
        } catch (Throwable t) {
            if (listener != null) {
                switch (type) {
                    case 0:
                        listener.onListA((String[]) null, (String[]) null);
                        break;
                    case 1:
                        listener.onListB((String[]) null, (String[]) null);
                        break;
                    default:
                        listener.onListC((String[]) null, (String[]) null);
                        break;
                }
            }
        }
    }

    /**
     * Splits field 8 into lines, one message per line, and keeps the first line in
     * Options.firstLine. A missing field, an empty split or any failure ends with onTextChat(null)
     * instead.
     */
    private void handleTextLines(Packet packet) {
        try {
            String data = packet.getString((short) 8);
            if (data != null) {
                String lines[] = TextUtil.split(data, "\n");
                if (lines != null && lines.length > 0) {
                    Options.firstLine = lines[0];
                    ChatMessage messages[] = new ChatMessage[lines.length];
                    for (int i = 0; i < messages.length; i++) {
                        messages[i] = new ChatMessage();
                        messages[i].setMessage(lines[i]);
                    }
                    if (listener != null) {
                        listener.onTextChat(messages, Options.currentMode);
                        return;
                    }
                }
            }
        } catch (Throwable t) {
        }
        if (listener != null) {
            listener.onTextChat((ChatMessage[]) null, Options.currentMode);
        }
    }

    /**
     * Can be called from another thread. The loop sees the flag at its next check, and any
     * readPacket after this returns null.
     */
    public void stop() {
        stopped = true;
        if (reader != null) {
            reader.close();
            reader = null;
        }
    }

    /**
     * Receives a multi-chunk file while the controller is in receiving state; type 0, 1 and 2 come
     * from packet types 114, 94 and 93 and choose the callbacks and request methods. Only the
     * chunk numbered expectedId is used. A chunk carrying field 213 starts the file: it sets the
     * chunk total, at least 1, allocates the buffer from field 37 and reloads the name, user,
     * title and time range.
     */
    private void handleFile(Packet packet, int type) {
        if (AppController.getInstance().receiving) {
            byte[] data = packet.getBytes((short) 214);
            int n = ByteUtil.toUnsignedShort(data[0], data[1]);
            int length = 0;
            if (AppController.getInstance().expectedId == n) {
                byte[] ref = packet.getBytes((short) 213);
                if (ref != null) {
                    AppController.getInstance().chunkTotal = ByteUtil.toInt(ref);
                    if (AppController.getInstance().chunkTotal <= 0) {
                        AppController.getInstance().chunkTotal = 1;
                    }
                    length = ByteUtil.toInt(packet.getBytes((short) 37));
                    Options.fileBuffer = new byte[length];
                    Options.fileLength = length;
                    Options.startTime = 0L;
                    Options.endTime = 0L;
                    Options.fileName = packet.getString((short) 27);
                    String title = packet.getString((short) 24);
                    Options.fileUser = packet.getString((short) 7);
                    // A chunk without a title keeps the previous Options.fileTitle, except for
                    // type 2, which clears it.
                    if (title != null) {
                        Options.fileTitle = title;
                    } else if (type == 2) {
                        Options.fileTitle = null;
                    }
                    byte[] startBytes = packet.getBytes((short) 16);
                    if (startBytes != null) {
                        Options.startTime = ByteUtil.toLong(startBytes);
                    }
                    byte[] endBytes = packet.getBytes((short) 18);
                    if (endBytes != null) {
                        Options.endTime = ByteUtil.toLong(endBytes);
                    }
                }
                int total = AppController.getInstance().chunkTotal;
                byte[] chunk = packet.getBytes((short) 23);
                // Chunks are appended at Options.filePos, which this method only advances.
                System.arraycopy(chunk, 0, Options.fileBuffer, Options.filePos, chunk.length);
                Options.filePos += chunk.length;
                // n >= total - 1 marks the last chunk; for a total of 4, chunk 3 ends the
                // transfer, reports full progress and builds the result tag from the buffer.
                if (n >= total - 1) {
                    AppController.getInstance().receiving = false;
                    if (listener != null) {
                        listener.onProgress(AppController.getInstance().chunkTotal,
                                AppController.getInstance().chunkTotal, Options.filePos,
                                Options.fileLength);
                        MarkupTag tag = new MarkupTag();
                        tag.sending = false;
                        tag.timestamp = Options.fileTime;
                        tag.setTitle(Options.fileTitle);
                        if (Options.fileTitle != null) {
                            tag.text = Options.fileTitle;
                        } else {
                            tag.text = "null";
                        }
                        tag.setData(Options.fileBuffer);
                        Options.sending = false;
                        try {
                            // For type 1, a file whose sender matches the current user name is
                            // saved locally with the user as its title; the title is set back
                            // before the callback.
                            if (type == 1 && Options.fileUser != null
                                    && Options.fileUser.toLowerCase().equals(
                                    AppController.getInstance().userName)) {
                                tag.sending = true;
                                tag.setTitle(Options.fileUser);
                                Game.prepare();
                                Game.showMessage(Strings.getInstance().savingText);
                                Game.save();
                                Storage.getInstance().save(tag);
                                Game.prepare();
                            }
                        } catch (Throwable t) {
                        }
                        // saveOnDone saves types 0 and 2 the same way. Save errors are swallowed
                        // so the completion callback still runs.
                        if (Options.saveOnDone && type != 1) {
                            try {
                                Game.prepare();
                                Game.showMessage(Strings.getInstance().savingText);
                                Game.save();
                                Storage.getInstance().save(tag);
                                Game.prepare();
                            } catch (Throwable t) {
                            }
                        }
                        tag.setTitle(Options.fileTitle);
                        if (type == 0) {
                            listener.onFileDone(tag);
                        } else if (type == 1) {
                            listener.onFileSaved(tag);
                        } else {
                            listener.onFileTimed(tag, Options.startTime, Options.endTime);
                        }
                        Options.fileBuffer = null;
                    }
                } else if (n == 0 && length >= 102400) {
                    if (listener != null) {
                        if (type == 0) {
                            listener.onPartial(length);
                        } else if (type == 1) {
                            listener.onPartial2(length);
                        } else {
                            AppController.getInstance().requestPart(0);
                        }
                    }
                } else if (type == 0) {
                    AppController.getInstance().requestSmall(n);
                } else if (type == 1) {
                    AppController.getInstance().requestBig(n);
                } else {
                    AppController.getInstance().requestPart(n);
                }
            }
        }
    }

    /**
     * Pairs each field 207 key with the field 200 id at the same position in order and keeps only
     * records whose count from field 205 is above zero. Records with no positive count leave null
     * gaps in tags, so they are compacted: counts 3, 0 and 5 give a two-element array. With no
     * positive counts, or no entries, onPending gets null.
     */
    private void handleFilteredRecords(Packet packet) {
        int count = packet.getCount((short) 207);
        MarkupTag[] realTags = null;
        if (count > 0) {
            MarkupTag[] tags = new MarkupTag[count];
            int a = packet.findFirst((short) 207, 0);
            int b = packet.findFirst((short) 200, 0);
            boolean done = false;
            int k = 0;
            int j = 0;
            while (!done) {
                Long serverId = null;
                int a2 = a;
                a = packet.findNext((short) 207, a2);
                if (a < 0) {
                    done = true;
                }
                String key = packet.getStringAt(a2);
                byte[] ref = packet.getBytesAt(b);
                if (ref != null) {
                    serverId = new Long(ByteUtil.toLong(ref));
                }
                b = packet.findNext((short) 200, b);
                int size = packet.getIntBetween((short) 205, a2, a, 0);
                if (size > 0) {
                    tags[j] = new MarkupTag();
                    tags[j].key = key;
                    tags[j].serverId = serverId;
                    tags[j].count = size;
                    k++;
                }
                j++;
            }
            if (k > 0) {
                realTags = new MarkupTag[k];
                int n = 0;
                for (int m = 0; m < tags.length; m++) {
                    if (tags[m] != null) {
                        realTags[n] = tags[m];
                        n++;
                    }
                }
            }
        }
        listener.onPending(realTags);
    }

    /**
     * One tag per field 15 entry. The entry's own long is the timestamp, fields 27 and 16 are read
     * with cursors that advance in step with it, and the count comes from a field 205 inside the
     * entry's range, defaulting to 0.
     */
    private void handleRecordList(Packet packet) {
        MarkupTag[] tags = null;
        long timestamp = ByteUtil.toLong(packet.getBytes((short) 200));
        int count = packet.getCount((short) 15);
        if (count > 0) {
            tags = new MarkupTag[count];
            int a = packet.findFirst((short) 15, 0);
            int b = packet.findFirst((short) 27, 0);
            int c = packet.findFirst((short) 16, 0);
            packet.findFirst((short) 205, 0);
            for (int j = 0; j < count; j++) {
                int a2 = a;
                a = packet.findNext((short) 15, a2);
                int size = 0;
                tags[j] = new MarkupTag();
                long time = packet.getLongAt(a2, 0L);
                String text = packet.getStringAt(b);
                int i = packet.findBetween((short) 205, a2, a);
                if (i >= 0) {
                    size = packet.getIntAt(i, size);
                }
                long length = packet.getLongAt(c, 0L);
                tags[j].timestamp = time;
                tags[j].text = text;
                tags[j].length = length;
                tags[j].count = size;
                packet.findNext((short) 15, a2);
                b = packet.findNext((short) 27, b);
                c = packet.findNext((short) 16, c);
            }
        }
        listener.onMarkupsB(timestamp, tags);
    }

    /**
     * Field 7 decides the form of the reply: present, it is a plain lookup result; absent, the
     * packet describes one file built from the first fields 15, 27 and 18, with flags and type set
     * to 0.
     */
    private void handleLookup(Packet packet) {
        String title = packet.getString((short) 7);
        if (title != null) {
            listener.onLookup(title);
        } else {
            long timestamp = ByteUtil.toLong(packet.getBytes((short) 200));
            String user = packet.getString((short) 207);
            FileStat info = new FileStat();
            long length = packet.getLongAt(packet.findFirst((short) 15, 0), 0L);
            String name = packet.getStringAt(packet.findFirst((short) 27, 0));
            long time = packet.getLongAt(packet.findFirst((short) 18, 0), 0L);
            info.flags = 0;
            info.size = length;
            info.name = name;
            info.type = 0;
            info.modified = time;
            listener.onFileInfo(timestamp, user, info);
        }
    }

    private void handleRefresh(Packet packet) {
        listener.onRefresh();
    }

    /**
     * Builds one record per field 200 entry; its id is that field's long, with the previous
     * record's id as the fallback, and its name is the field 207 at the same index. The files of a
     * record are the field 15 entries between its field 200 and the next.
     */
    private void handleTreeNodes(Packet packet) {
        ContactRecord[] crecs = null;
        int count = packet.getCount((short) 200);
        if (count > 0) {
            crecs = new ContactRecord[count];
            int i = packet.findFirst((short) 200, 0);
            int n = packet.findFirst((short) 207, 0);
            // Cursor j walks field 15 entries across all records, so each record's files continue
            // where the previous record's ended.
            int j = packet.findFirst((short) 15, 0);
            long timestamp = 0L;
            for (int m = 0; m < count; m++) {
                timestamp = packet.getLongAt(i, timestamp);
                String owner = packet.getStringAt(n);
                crecs[m] = new ContactRecord();
                crecs[m].id = timestamp;
                crecs[m].name = owner;
                int nextI = packet.findNext((short) 200, i);
                int nextN = packet.findNext((short) 207, n);
                FileStat[] files = null;
                int count2 = packet.getCountBetween((short) 15, i, nextI);
                if (count2 > 0 && j >= 0) {
                    files = new FileStat[count2];
                    for (int k2 = 0; k2 < count2; k2++) {
                        files[k2] = new FileStat();
                        long length = packet.getLongAt(j, 0L);
                        // Name, type and time are the first fields 27, 205 and 18 after the file's
                        // field 15; a field 12 before the next field 15 sets flags to 1.
                        String name = packet.getStringAt(packet.findNext((short) 27, j));
                        int type0 = packet.getIntAt(packet.findNext((short) 205, j), 0);
                        long time = packet.getLongAt(packet.findNext((short) 18, j), 0L);
                        int req = packet.findNext((short) 15, j);
                        int mask = packet.findBetween((short) 12, j, req);
                        files[k2].flags = 0;
                        if (mask >= 0) {
                            files[k2].flags = 1;
                        }
                        files[k2].size = length;
                        files[k2].name = name;
                        files[k2].type = type0;
                        files[k2].modified = time;
                        j = req;
                    }
                }
                crecs[m].contacts = files;
                i = nextI;
                n = nextN;
            }
        }
        listener.onContacts(crecs);
    }

    /**
     * Field 7 present gives a path and a start time from field 17; without it onEmpty is called
     * instead.
     */
    private void handleClear(Packet packet) {
        String path = packet.getString((short) 7);
        if (path != null) {
            long start = ByteUtil.toLong(packet.getBytes((short) 17));
            listener.onLastAt(path, start);
        } else {
            listener.onEmpty();
        }
    }

    /**
     * Field 8 must split on ';' into exactly six parts; any other count leaves all six URLs as
     * they were. The parts are not stored in letter order: the second goes to urlC and the fourth
     * to urlB.
     */
    private void handleUrls(Packet packet) {
        String s[] = TextUtil.split(packet.getString((short) 8), ";");
        if (s != null && s.length == 6) {
            Options.urlA = s[0];
            Options.urlC = s[1];
            Options.urlE = s[2];
            Options.urlB = s[3];
            Options.urlD = s[4];
            Options.urlF = s[5];
        }
    }

    private void handleMessage(Packet packet) {
        long timestamp = ByteUtil.toLong(packet.getBytes((short) 59));
        String id = packet.getString((short) 8);
        listener.onStats(timestamp, id);
    }

    private void handleReset(Packet packet) {
        listener.onEnd();
    }

    /**
     * Stores the long from the first field 48 as the owner id, with 0 as the default argument.
     */
    private void handleTimestamp(Packet packet) {
        Options.ownerId = packet.getLongAt(packet.findFirst((short) 48, 0), 0L);
    }

    /**
     * onCountsA runs only for a positive field 19 value; onCounts always runs, with 0 as the
     * default for a missing field 32 or 37.
     */
    private void handleCounts(Packet packet) {
        int countA = packet.getIntAt(packet.findFirst((short) 19, 0), 0);
        if (countA > 0) {
            listener.onCountsA(countA);
        }
        int countB = packet.getIntAt(packet.findFirst((short) 32, 0), 0);
        int countC = packet.getIntAt(packet.findFirst((short) 37, 0), 0);
        listener.onCounts(countB, countC);
    }

    private void handleLogout(Packet packet) {
        listener.onClose();
    }

    private void handleNotify(Packet packet) {
        String type = packet.getString((short) 33);
        String folder = packet.getString((short) 47);
        long timestamp = packet.getLongAt(packet.findFirst((short) 48, 0), 0L);
        listener.onNotify(type, folder, timestamp);
    }

    /**
     * The stored count is the fallback when field 39 is absent. The listener gets the decoded
     * categories before they are saved with that count.
     */
    private void handleMenus(Packet packet) {
        int stored = BuddyListStore.getInstance().getStoredCount();
        int count = packet.getIntAt(packet.findFirst((short) 39, 0), stored);
        Category[] cats = BuddyListStore.decodeList(packet, null, true);
        listener.onMenus(cats, (short) 0);
        BuddyListStore.getInstance().saveList(cats, count);
    }

    /**
     * Ids from field 7 and times from field 58 are paired by order through two cursors. With no
     * entries no callback is made.
     */
    private void handleStatusList(Packet packet) {
        int count = packet.getCount((short) 7);
        if (count > 0) {
            AccountInfo[] ainfos = new AccountInfo[count];
            int i = packet.findNext((short) 7, -1);
            int a = packet.findNext((short) 58, -1);
            for (int j = 0; j < count; j++) {
                String id = packet.getStringAt(i);
                long time = packet.getLongAt(a, 0L);
                i = packet.findNext((short) 7, i);
                a = packet.findNext((short) 58, a);
                ainfos[j] = new AccountInfo();
                ainfos[j].setId(id);
                ainfos[j].extra = time;
            }
            listener.onStatusList(ainfos);
            return;
        }
    }

    private void handleDone(Packet packet) {
        listener.onDone();
    }

    /**
     * The flag byte from field 45 and the time from field 9 both default to 0 when absent.
     */
    private void handleProgress(Packet packet) {
        String id = packet.getString((short) 7);
        byte flag = packet.getByteAt(packet.findFirst((short) 45, 0), (short) 0);
        long timestamp = packet.getLongAt(packet.findFirst((short) 9, 0), 0L);
        listener.onProgressBytes(id, flag, timestamp);
    }

    /**
     * A type byte of 1 from field 62 means a full remove; any other value, including the default 0
     * for a missing field, goes to onRemoveSoft.
     */
    private void handleRemove(Packet packet) {
        byte type = packet.getByteAt(packet.findFirst((short) 62, 0), (short) 0);
        String path = packet.getString((short) 7);
        if (type == 1) {
            listener.onRemove(path);
        } else {
            listener.onRemoveSoft(path);
        }
    }

    /**
     * Options.hasData follows the last status. It becomes true only when field 45 is present and
     * both its byte and the field 9 length are positive. A present field 45 with a zero or
     * negative value clears the flag without any callback; an absent one clears it and reports the
     * remote id through onStatusGone.
     */
    private void handleStatus(Packet packet) {
        String remoteId = packet.getString((short) 7);
        if (packet.getBytes((short) 45) != null) {
            byte audio = packet.getByteAt(packet.findFirst((short) 45, 0), (short) 0);
            long length = packet.getLongAt(packet.findFirst((short) 9, 0), 0L);
            if (length > 0L && audio > 0) {
                Options.hasData = true;
                listener.onStatusAt(remoteId, audio, length);
            } else {
                Options.hasData = false;
            }
        } else {
            Options.hasData = false;
            listener.onStatusGone(remoteId);
        }
    }
}
