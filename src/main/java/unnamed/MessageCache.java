/*
 * Keeps per-user chat history in the RMS record store arc_msg_3121. Record 1 holds the user name
 * plus a name list, record 2 an index of contact|owner|recordId triples, and further records hold
 * one conversation each. The lazily created singleton deletes an older store named arc_msg_312,
 * opens or creates the current store and loads the index into memory. Each method that touches the
 * store opens it on demand and closes it and clears the reference in a finally block. A caught
 * error sets a failed flag that is never reset, after which readNames, saveNames and the entry
 * writers return early.
 */
package unnamed;

import javax.microedition.rms.RecordStore;

public class MessageCache
{
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static MessageCache instance;
    /**
     * Non-null only while a method is working on the store; the finally blocks close it and set it
     * back to null.
     */
    private RecordStore store;
    /**
     * In-memory copy of the record-2 index, newest-inserted entry first, held to at most 15
     * MemberInfo items by saveEntry; null until a valid index is loaded or the first entry is
     * saved.
     */
    private BoundedList entries;
    /**
     * Set by any caught store error and never cleared.
     */
    private boolean failed = false;
    
    /**
     * When the platform lists stores, the old arc_msg_312 store is deleted if present, then the
     * current store is opened without create if listed, or created otherwise, and loadEntries
     * reads or initializes it. A failure there marks the cache failed and deletes the current
     * store. When the list is null, the store is simply opened with create=true.
     */
    private MessageCache() {
        final String[] listRecordStores = RecordStore.listRecordStores();
        if (listRecordStores != null) {
            try {
                for (int i = 0; i < listRecordStores.length; ++i) {
                    try {
                        // Errors are swallowed per name so that a failed delete does not stop the
                        // current store from being opened.
                        if (listRecordStores[i] != null && listRecordStores[i].equals("arc_msg_312")) {
                            RecordStore.deleteRecordStore("arc_msg_312");
                            break;
                        }
                    }
                    catch (Throwable ignored) {}
                }
                for (int i = 0; i < listRecordStores.length; ++i) {
                    if (listRecordStores[i] != null && listRecordStores[i].equals("arc_msg_3121")) {
                        this.store = RecordStore.openRecordStore("arc_msg_3121", false);
                        this.loadEntries();
                        return;
                    }
                }
                // Reached only when the current store was not listed; create=true builds it and
                // loadEntries then writes its two empty header records.
                this.store = RecordStore.openRecordStore("arc_msg_3121", true);
                this.loadEntries();
            }
            catch (Throwable e) {
                this.failed = true;
                try {
                    RecordStore.deleteRecordStore("arc_msg_3121");
                }
                catch (Throwable ignored) {}
            }
        }
        else {
            try {
                this.store = RecordStore.openRecordStore("arc_msg_3121", true);
                this.loadEntries();
            }
            catch (Throwable e) {
                this.failed = true;
            }
        }
    }
    
    public static MessageCache getInstance() {
        if (MessageCache.instance == null) {
            MessageCache.instance = new MessageCache();
        }
        return MessageCache.instance;
    }
    
    // record 1 holds the name list, record 2 the index of contact|owner|recordId triples
    private void loadEntries() {
        try {
            // A store that already has records is read; an empty, newly created store gets its two
            // fixed records instead.
            if (this.store.getNumRecords() > 0) {
                final byte[] record = this.store.getRecord(2);
                // Every record starts with a 4-byte length read by ByteUtil.toInt, followed by
                // that many text bytes; anything after them is zero padding.
                final int length = ByteUtil.toInt(record[0], record[1], record[2], record[3]);
                if (length > 0) {
                    final byte[] dst = new byte[length];
                    System.arraycopy(record, 4, dst, 0, dst.length);
                    String s;
                    try {
                        s = new String(dst, 0, dst.length, "UTF-8");
                    }
                    catch (Throwable e) {
                        // If UTF-8 decoding throws, the platform default encoding is used instead.
                        s = new String(dst, 0, dst.length);
                    }
                    if (s != null) {
                        final String[] parts = TextUtil.split(s, "|");
                        // The index is accepted only when it splits into whole triples; for
                        // example 6 parts give 2 entries, while 5 parts leave entries null.
                        if (parts != null && parts.length > 0 && parts.length % 3 == 0) {
                            // The 15 passed here is the same limit saveEntry applies to the entry
                            // count.
                            this.entries = new BoundedList(15);
                            for (int n = 0; n < parts.length; n += 3) {
                                final String contact = parts[n];
                                final String owner = parts[n + 1];
                                // A non-numeric id throws, which is caught below and marks the
                                // cache failed, leaving only the entries read so far.
                                final int recordId = Integer.parseInt(parts[n + 2]);
                                final MemberInfo memberInfo = new MemberInfo();
                                memberInfo.setContact(contact);
                                memberInfo.setOwner(owner);
                                memberInfo.setRecordId(recordId);
                                this.entries.add(memberInfo);
                            }
                        }
                    }
                }
            }
            else {
                // On a freshly created store this becomes record 1, a 754-byte buffer with a zero
                // length header, so readNames returns null until saveNames writes it.
                final byte[] array = new byte[754];
                array[0] = 0;
                array[1] = 0;
                array[2] = 0;
                array[3] = 0;
                this.store.addRecord(array, 0, array.length);
                // Record 2, the index, is 1804 bytes, the same size flushEntries uses when it
                // rewrites it.
                final byte[] indexArray = new byte[1804];
                indexArray[0] = 0;
                indexArray[1] = 0;
                indexArray[2] = 0;
                indexArray[3] = 0;
                this.store.addRecord(indexArray, 0, indexArray.length);
            }
        }
        catch (Throwable e) {
            this.failed = true;
        }
        finally {
            try {
                this.store.closeRecordStore();
                this.store = null;
            }
            catch (Throwable ignored) {}
        }
    }
    
    /**
     * Returns record 1 split on '|': the first element is the user name saveNames stored, followed
     * by the saved names. It returns null when the cache has failed, the store is empty, the
     * length header is zero, or an error occurs.
     */
    public String[] readNames() {
        if (this.failed) {
            return null;
        }
        try {
            if (this.store == null) {
                this.store = RecordStore.openRecordStore("arc_msg_3121", false);
            }
            if (this.store.getNumRecords() <= 0) {
                return null;
            }
            final byte[] record = this.store.getRecord(1);
            final int length = ByteUtil.toInt(record[0], record[1], record[2], record[3]);
            if (length <= 0) {
                return null;
            }
            final byte[] dst = new byte[length];
            System.arraycopy(record, 4, dst, 0, dst.length);
            // There is no default-encoding fallback here; an encoding error goes to the catch
            // below and marks the cache failed.
            final String s = new String(dst, 0, dst.length, "UTF-8");
            if (s == null) {
                return null;
            }
            return TextUtil.split(s, "|");
        }
        catch (Throwable e) {
            this.failed = true;
        }
        finally {
            try {
                this.store.closeRecordStore();
                this.store = null;
            }
            catch (Throwable ignored) {}
        }
        return null;
    }
    
    /**
     * Rewrites record 1 as the current user name followed by the names, separated by '|'; for
     * example user "ann" with {"bo", null, "cy"} gives "ann|bo|cy".
     */
    public void saveNames(final String[] names) {
        if (this.failed) {
            return;
        }
        try {
            if (this.store == null) {
                this.store = RecordStore.openRecordStore("arc_msg_3121", false);
            }
            String s = Game.userName;
            if (names != null) {
                // Only the first 15 slots are looked at, and null slots are skipped rather than
                // written as empty fields.
                for (int i = 0; i < names.length && i < 15; ++i) {
                    if (names[i] != null) {
                        s = String.valueOf(s) + "|" + names[i];
                    }
                }
            }
            final byte[] array = null;
            byte[] bytes;
            try {
                bytes = s.getBytes("UTF-8");
            }
            catch (Throwable e) {
                bytes = s.getBytes();
            }
            // The record is at least the 754 bytes it was created with and grows to 4 plus the
            // byte length for longer text; for example 900 text bytes give a 904-byte record.
            final byte[] dst = new byte[Math.max(754, 4 + bytes.length)];
            // The length header tells readers where the text ends, so they ignore the padding.
            final byte[] header = ByteUtil.intToBytes(bytes.length);
            dst[0] = header[0];
            dst[1] = header[1];
            dst[2] = header[2];
            dst[3] = header[3];
            System.arraycopy(bytes, 0, dst, 4, bytes.length);
            this.store.setRecord(1, dst, 0, dst.length);
        }
        catch (Throwable e) {
            this.failed = true;
        }
        finally {
            try {
                this.store.closeRecordStore();
                this.store = null;
            }
            catch (Throwable ignored) {}
        }
    }
    
    /**
     * Looks up each name's ChatWindow, sorts the windows with ChatTimeSorter and passes those that
     * qualify to saveEntry. It returns at once when history is off or the array is null or empty.
     */
    public void saveRecent(final String[] array) {
        if (!Options.historyEnabled) {
            return;
        }
        if (array == null || array.length == 0) {
            return;
        }
        final ChatWindow[] chats = new ChatWindow[array.length];
        for (int i = 0; i < array.length; ++i) {
            // A null result from findChat leaves a null slot, which the loop below skips.
            chats[i] = Game.chatPanel.findChat(array[i], (short)0);
        }
        TextUtil.sort(chats, new ChatTimeSorter(this));
        // only the last 15 chats with at least 10 messages are stored
        for (int n = (chats.length > 15) ? (chats.length - 15) : 0; n < chats.length; ++n) {
            if (chats[n] != null) {
                final BoundedList messages = chats[n].items4;
                if (messages != null && messages.size() >= 10) {
                    // The entry is keyed by the chat contact's id, not by the name that was passed
                    // in.
                    this.saveEntry(chats[n].contact.getId(), chats[n]);
                }
            }
        }
    }
    
    /**
     * Writes one conversation for the signed-in user and contact s, comparing both
     * case-insensitively. An existing entry for that pair is rewritten in place and keeps its list
     * position. Without a match, a new record and entry are added at the front while fewer than 15
     * entries exist; once 15 exist, the last entry's record is reused for this pair and moved to
     * the front. Each path that writes ends by rewriting the index through flushEntries.
     */
    private void saveEntry(final String s, final ChatWindow chatWindow) {
        if (this.failed) {
            return;
        }
        if (chatWindow == null) {
            return;
        }
        try {
            if (this.store == null) {
                this.store = RecordStore.openRecordStore("arc_msg_3121", false);
            }
            // entries is null when loadEntries found no valid index, so a fresh list starts here.
            if (this.entries == null) {
                this.entries = new BoundedList(15);
            }
            if (this.entries.size() < 15) {
                final int count = this.entries.size();
                for (int n = 0; n < count; ++n) {
                    final MemberInfo memberInfo = (MemberInfo)this.entries.elementAt(n);
                    if (memberInfo.getOwner().toLowerCase().equals(Game.userName.toLowerCase()) && memberInfo.getContact().toLowerCase().equals(s.toLowerCase())) {
                        final byte[] data = this.encodeEntry(chatWindow.items4, Game.userName.toLowerCase(), s.toLowerCase());
                        // encodeEntry returns null when there is nothing to store or the text
                        // exceeds 4996 bytes; nothing is written in that case.
                        if (data == null) {
                            return;
                        }
                        // RMS record ids start at 1, so a non-positive id marks an entry that has
                        // no record yet; it gets one through addRecord and keeps the new id.
                        if (memberInfo.getRecordId() > 0) {
                            this.store.setRecord(memberInfo.getRecordId(), data, 0, data.length);
                        }
                        else {
                            memberInfo.setRecordId(this.store.addRecord(data, 0, data.length));
                        }
                        this.flushEntries();
                        return;
                    }
                }
                final byte[] data = this.encodeEntry(chatWindow.items4, Game.userName.toLowerCase(), s.toLowerCase());
                if (data == null) {
                    return;
                }
                final int recordId = this.store.addRecord(data, 0, data.length);
                final MemberInfo memberInfo = new MemberInfo();
                memberInfo.setOwner(Game.userName.toLowerCase());
                memberInfo.setContact(s.toLowerCase());
                memberInfo.setRecordId(recordId);
                // Inserting at index 0 keeps the list ordered from most recently added to oldest,
                // which makes the last element the one evicted when the list is full.
                this.entries.insert(memberInfo, 0);
                this.flushEntries();
                return;
            }
            // With 15 entries, an existing entry for the pair is still updated in place before any
            // eviction is considered.
            final int count = this.entries.size();
            for (int n = 0; n < count; ++n) {
                final MemberInfo memberInfo = (MemberInfo)this.entries.elementAt(n);
                if (memberInfo.getOwner().toLowerCase().equals(Game.userName.toLowerCase()) && memberInfo.getContact().toLowerCase().equals(s.toLowerCase())) {
                    final byte[] data = this.encodeEntry(chatWindow.items4, Game.userName.toLowerCase(), s.toLowerCase());
                    if (data == null) {
                        return;
                    }
                    if (memberInfo.getRecordId() > 0) {
                        this.store.setRecord(memberInfo.getRecordId(), data, 0, data.length);
                    }
                    else {
                        memberInfo.setRecordId(this.store.addRecord(data, 0, data.length));
                    }
                    this.flushEntries();
                    return;
                }
            }
            // list is full: reuse the oldest entry and move it to the front
            final MemberInfo memberInfo = (MemberInfo)this.entries.removeAt(this.entries.size() - 1);
            final byte[] data = this.encodeEntry(chatWindow.items4, Game.userName.toLowerCase(), s.toLowerCase());
            if (data == null) {
                return;
            }
            // Overwriting the evicted entry's record reuses its slot instead of adding another
            // record.
            if (memberInfo.getRecordId() > 0) {
                this.store.setRecord(memberInfo.getRecordId(), data, 0, data.length);
            }
            else {
                memberInfo.setRecordId(this.store.addRecord(data, 0, data.length));
            }
            // Owner and contact are replaced after the write, so the reused record and its index
            // entry now belong to the new pair.
            memberInfo.setOwner(Game.userName.toLowerCase());
            memberInfo.setContact(s.toLowerCase());
            this.entries.insert(memberInfo, 0);
            this.flushEntries();
        }
        catch (Throwable e) {
            this.failed = true;
        }
        finally {
            try {
                this.store.closeRecordStore();
                this.store = null;
            }
            catch (Throwable ignored) {}
        }
    }
    
    /**
     * Returns the stored messages for contact s of the signed-in user as MemberInfo items holding
     * contact, owner, kind and text, one per stored line. It returns null when no index is loaded,
     * s is null, no matching entry has a record, or the record cannot be used.
     */
    public MemberInfo[] findEntries(final String s) {
        if (this.entries == null) {
            return null;
        }
        if (s == null) {
            return null;
        }
        final int count = this.entries.size();
        for (int i = 0; i < count; ++i) {
            final MemberInfo memberInfo = (MemberInfo)this.entries.elementAt(i);
            if (!memberInfo.getContact().toLowerCase().equals(s.toLowerCase())) {
                continue;
            }
            // another user of the phone chatted with the same contact: the entry of the signed-in one may follow
            if (!memberInfo.getOwner().toLowerCase().equals(Game.userName.toLowerCase())) {
                continue;
            }
            final int recordId = memberInfo.getRecordId();
            // Entries without a stored record are skipped, so a later matching entry can still be
            // tried.
            if (recordId <= 0) {
                continue;
            }
            try {
                if (this.store == null) {
                    this.store = RecordStore.openRecordStore("arc_msg_3121", false);
                }
                final byte[] record = this.store.getRecord(recordId);
                if (record != null) {
                    // The header length limits decoding to the bytes that were written, leaving
                    // out the padding of the 5000-byte record.
                    final int length = ByteUtil.toInt(record[0], record[1], record[2], record[3]);
                    String text;
                    try {
                        text = new String(record, 4, length, "UTF-8");
                    }
                    catch (Throwable e) {
                        text = new String(record, 4, length);
                    }
                    if (text != null) {
                        final String[] lines = TextUtil.split(text, "\n");
                        if (lines != null && lines.length > 0) {
                            final MemberInfo[] array = new MemberInfo[lines.length];
                            for (int n = 0; n < array.length; ++n) {
                                final String[] fields = TextUtil.splitMax(lines[n], ":", 4);
                                // A line that does not yield exactly 4 fields leaves a null slot
                                // in the returned array.
                                if (fields != null && fields.length == 4) {
                                    final String contact = fields[0];
                                    final String owner = fields[1];
                                    // A single line whose owner differs from the signed-in user
                                    // makes the whole result null rather than a partial array.
                                    if (!owner.toLowerCase().equals(Game.userName.toLowerCase())) {
                                        return null;
                                    }
                                    // kind is the ChatTextItem kind written by encodeEntry, which
                                    // stores only 0 or 1.
                                    final int kind = Integer.parseInt(fields[2]);
                                    array[n] = new MemberInfo();
                                    array[n].setContact(contact);
                                    array[n].setOwner(owner);
                                    array[n].setType(kind);
                                    array[n].setText(fields[3]);
                                }
                            }
                            // The finally block below still closes the store before this value is
                            // returned.
                            return array;
                        }
                    }
                }
            }
            catch (Throwable e) {
                // An error marks the cache failed, and the loop goes on to later entries,
                // reopening the store if needed.
                this.failed = true;
            }
            finally {
                try {
                    this.store.closeRecordStore();
                    this.store = null;
                }
                catch (Throwable ignored) {}
            }
        }
        return null;
    }
    
    // one line per message: contact:owner:kind:text
    private byte[] encodeEntry(final BoundedList list, final String owner, final String contact) {
        try {
            if (list == null) {
                return null;
            }
            String text = null;
            final int n = list.size();
            // Only the last 50 list items are encoded; for example 72 items start at index 22, and
            // fewer than 50 start at 0.
            for (int i = (n < 50) ? 0 : (n - 50); i < n; ++i) {
                final ChatTextItem chatTextItem = (ChatTextItem)list.elementAt(i);
                if (chatTextItem != null) {
                    final String[] lines = chatTextItem.lines;
                    final int kind = chatTextItem.kind;
                    // Only items of kind 0 or 1 are written; all other items are skipped.
                    if (kind == 1 || kind == 0) {
                        String line = null;
                        // An item's lines are joined with single spaces so that each message takes
                        // exactly one stored line.
                        for (int j = 0; j < lines.length; ++j) {
                            if (line == null) {
                                line = lines[j];
                            }
                            else {
                                line = String.valueOf(line) + " " + lines[j];
                            }
                        }
                        if (text != null) {
                            text = String.valueOf(text) + contact + ":" + owner + ":" + kind + ":" + line;
                        }
                        else {
                            text = String.valueOf(contact) + ":" + owner + ":" + kind + ":" + line;
                        }
                    }
                }
                // The separator depends on position, not on whether this item wrote text, so once
                // any text exists every item except the last adds a newline, skipped ones
                // included.
                if (i < n - 1 && text != null) {
                    text = String.valueOf(text) + "\n";
                }
            }
            if (text == null || text.length() <= 0) {
                return null;
            }
            final byte[] array = null;
            byte[] bytes;
            try {
                bytes = text.getBytes("UTF-8");
            }
            catch (Throwable e) {
                bytes = text.getBytes();
            }
            // More than 4996 bytes would not fit in the fixed 5000-byte record after the 4-byte
            // header, so nothing is stored.
            if (bytes.length > 4996) {
                return null;
            }
            // History records are always 5000 bytes, so rewriting a record with setRecord keeps
            // its size constant.
            final byte[] dst = new byte[5000];
            final byte[] header = ByteUtil.intToBytes(bytes.length);
            dst[0] = header[0];
            dst[1] = header[1];
            dst[2] = header[2];
            dst[3] = header[3];
            System.arraycopy(bytes, 0, dst, 4, bytes.length);
            return dst;
        }
        catch (Throwable e) {
            // Any error, such as an element that is not a ChatTextItem, yields null, which callers
            // treat as nothing to write.
            return null;
        }
    }
    
    /**
     * Serializes entries in list order into record 2 as contact|owner|recordId triples joined by
     * '|', the layout loadEntries parses back; for example two entries give "bo|ann|3|cy|ann|4".
     */
    private void flushEntries() {
        if (this.failed) {
            return;
        }
        // An empty list is not written, so record 2 keeps its previous contents.
        if (this.entries == null || this.entries.size() == 0) {
            return;
        }
        try {
            if (this.store == null) {
                this.store = RecordStore.openRecordStore("arc_msg_3121", false);
            }
            MemberInfo memberInfo = (MemberInfo)this.entries.elementAt(0);
            String s = String.valueOf(memberInfo.getContact()) + "|" + memberInfo.getOwner() + "|" + memberInfo.getRecordId();
            for (int i = 1; i < this.entries.size(); ++i) {
                memberInfo = (MemberInfo)this.entries.elementAt(i);
                s = String.valueOf(s) + "|" + memberInfo.getContact() + "|" + memberInfo.getOwner() + "|" + memberInfo.getRecordId();
            }
            final byte[] array = null;
            byte[] bytes;
            try {
                bytes = s.getBytes("UTF-8");
            }
            catch (Throwable e) {
                bytes = s.getBytes();
            }
            // Record 2 is a fixed 1804 bytes; index text longer than 1800 bytes makes arraycopy
            // throw, which marks the cache failed.
            final byte[] dst = new byte[1804];
            final byte[] header = ByteUtil.intToBytes(bytes.length);
            dst[0] = header[0];
            dst[1] = header[1];
            dst[2] = header[2];
            dst[3] = header[3];
            System.arraycopy(bytes, 0, dst, 4, bytes.length);
            this.store.setRecord(2, dst, 0, dst.length);
        }
        catch (Throwable e) {
            this.failed = true;
        }
        finally {
            try {
                this.store.closeRecordStore();
                this.store = null;
            }
            catch (Throwable ignored) {}
        }
    }
}
