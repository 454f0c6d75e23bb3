package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class BuddyListStore {

    private RecordStore store;

    private static BuddyListStore instance;

    private String ownerKey;

    private int storedCount;

    private BuddyListStore() {
        try {
            final String[] rstores = RecordStore.listRecordStores();
            if (!TextUtil.isEmpty(rstores)) {
                for (int i = 0; i < rstores.length; i++) {
                    if (rstores[i].equals("olabuddylist314")) {
                        store = RecordStore.openRecordStore(
                                "olabuddylist314", false);
                        loadFromStore();
                        break;
                    }
                }
            } else {
                store = RecordStore.openRecordStore("olabuddylist314", true);
                loadFromStore();
            }
        } catch (final Throwable t) {
        } finally {
            TextUtil.close(store);
        }
    }

    private void loadFromStore() throws RecordStoreException {
        if (store == null) {
            return;
        }

        // Records: 1 owner, 2 stored count, 3 entry count, 4 entry data
        if (store.getNumRecords() >= 4) {
            ownerKey = TextUtil.toText(store.getRecord(1));

            storedCount = ByteUtil.toInt(store.getRecord(2));
        } else {
            storedCount = 0;
            ownerKey = "nil";
        }
    }

    public static BuddyListStore getInstance() {
        if (instance == null) {
            instance = new BuddyListStore();
        }
        return instance;
    }

    public int getStoredCount() {
        if (AppController.getInstance().userId.equals(ownerKey)) {
            return storedCount;
        } else {
            return 0;
        }
    }

    public void saveList(final Category[] cgs, final int count) {
        if ((cgs == null) || (cgs.length == 0)){
            return;
        }
        storedCount = count;
        ownerKey = AppController.getInstance().userId;
 
        int accounts = 0;
        final DataWriter writer = new DataWriter();
        for (int i = 0; i < cgs.length; i++) {
            final Category cg = cgs[i];
            if (cg.getType() == 0) {
                writer.putString((short) 21, cg.getName());
                accounts++;
                final ChatTarget recs[] = cg.getMembers();
                if (recs != null) {
                    for (int j = 0; j < recs.length; j++) {
                        if (recs[j] != null) {
                            final AccountInfo leaf = (AccountInfo)recs[j];
                            writer.putString((short) 7, leaf.getId());
                            writer.putString((short) 22, leaf.getAlias());
                            accounts += 2;
                        }
                    }
                }
            }
        }

        if (accounts == 0) {
            return;
        }

        try {
            store = RecordStore.openRecordStore("olabuddylist314", true);
            if (store.getNumRecords() > 0) {
                byte[] bytes = writer.toByteArray();
                if (bytes == null) {
                    bytes = new byte[1];
                }

                store.setRecord(4, bytes, 0, bytes.length);

                byte[] strdata = ownerKey.getBytes("UTF-8");
                if ((strdata == null) || (strdata.length == 0)) {
                    strdata = ownerKey.getBytes();
                }
                store.setRecord(1, strdata, 0, strdata.length);

                strdata = ByteUtil.intToBytes(storedCount);
                store.setRecord(2, strdata, 0, strdata.length);

                strdata = ByteUtil.intToBytes(accounts);
                store.setRecord(3, strdata, 0, strdata.length);
            } else {
                byte[] strdata = ownerKey.getBytes("UTF-8");
                if ((strdata == null) || (strdata.length == 0)) {
                    strdata = ownerKey.getBytes();
                }
                store.addRecord(strdata, 0, strdata.length);

                strdata = ByteUtil.intToBytes(storedCount);
                store.addRecord(strdata, 0, strdata.length);

                strdata = ByteUtil.intToBytes(accounts);
                store.addRecord(strdata, 0, strdata.length);

                byte[] data = writer.toByteArray();
                if (data == null) {
                    data = new byte[1];
                }

                store.addRecord(data, 0, data.length);
            }
        } catch (final Throwable t) {
        } finally {
            TextUtil.close(store);
        }
    }

    public Category[] loadList(final Category[] ocgs) {
        if ((ownerKey == null) || ownerKey.equals("nil")) {
            return ocgs;
        }

        if (!AppController.getInstance().userId.equals(ownerKey)) {
            return ocgs;
        }

        try {
            store = RecordStore.openRecordStore("olabuddylist314", false);
            if (store.getNumRecords() <= 0) {
                return ocgs;
            }

            byte[] data = store.getRecord(3);
            if ((data == null) || (data.length < 2)) {
                return null;
            }

            final int count = ByteUtil.toInt(data);

            if (count == 0) {
                return null;
            }

            data = store.getRecord(4);

            final ByteArrayInputStream bin = new ByteArrayInputStream(data);
            final Packet p = new Packet();

            final PacketField[] nodes = new PacketField[count];
            for (int i = 0; i < nodes.length; i++) {

                final byte[] header = new byte[5];
                if (readFully(bin, header) < 0) {
                    return null;
                }

                // Recondstruct the ID
                final short id = (short) ByteUtil.toUnsigned(header[0]);

                final byte[] qwerty = new byte[ByteUtil.toInt(header[1],
                        header[2], header[3], header[4])];
                if (readFully(bin, qwerty) < 0) {
                    return null;
                }
                nodes[i] = new PacketField();
                nodes[i].tag = id;
                nodes[i].data = qwerty;
            }

            p.fields = nodes;

            return decodeList(p, ocgs, false);

        } catch (final Throwable t) {
            return ocgs;
        } finally {
            TextUtil.close(store);
        }
    }

    private int readFully(final InputStream in, final byte data[])
    throws IOException {
        int count;
        int read = 0;
        while (read < data.length) {
            count = in.read(data, read, data.length - read);
            if (count < 0) {
                return -1;
            }
            read += count;
        }
        return read;
    }

    public static Category[] decodeList(final Packet v, final Category[] ocgs,
            final boolean strict) {
        int count = v.getCount((short) 21);
        final int ocount = ocgs == null ? 0 : ocgs.length;
        count += ocount;

        Category[] cgs = (Category[]) null;
        if (count > 0) {

            int pre = 0, post = 0, rec = 0;
            String id, key, alias;

            Object msg = null;
            byte away=0, connected=0, pres=0, mobile=0;
            long timestamp = 0L;

            cgs = new Category[count];

            if (ocount > 0) {
                for (int i = 0; i < ocount; i++) {
                    cgs[i] = ocgs[i];
                }
            }

            int idx = v.findFirst((short) 21, 0), idx2;
            for (int i = ocount; i < count; i++) {
                idx2 = idx;
                idx = v.findNext((short) 21, idx2);
                id = v.getStringAt(idx2);

                cgs[i] = new Category(id);

                away = v.getByteBetween((short) 20, idx2, idx,
                        (short) 0);
                cgs[i].type = away;
                post = v.getCountBetween((short) 7, idx2, idx);
                if (post > 0) {
                    final AccountInfo[] usrs = new AccountInfo[post];
                    rec = v.findNext((short) 7, idx2);
                    for (int j = 0; j < post; j++) {
                        pre = rec;
                        rec = v.findNext((short) 7, pre);
                        key = (v.getStringAt(pre)).toLowerCase();
                        usrs[j] = new AccountInfo();
                        usrs[j].setId(key);

                        alias = v.getStringBetween((short) 22, pre,
                                rec);
                        if (alias == null) {
                            alias = key;
                        }
                        usrs[j].setAlias(alias);

                        away = (byte) 0;
                        connected = (byte) 0;
                        pres = (byte) 0;
                        mobile = (byte) 0;
                        msg = null;
                        timestamp = v.getLongBetween((short) 58, pre, rec, 0L);

                        if (strict) {
                            mobile = v.getByteBetween(
                                    (short) 62, pre, rec, mobile);
                            final int cnt = v.findBetween((short) 12, pre, rec);
                            if (cnt >= 0) {
                                pres = v.getByteAt(cnt, (short) pres);
                                connected = v.getByteBetween((short) 45, pre,
                                        rec, connected);
                                away = v.getByteBetween((short) 38, pre,
                                        rec, away);
                            }
                            msg = v.
                            getStringBetween((short) 13, pre,
                                    rec);
                        }

                        usrs[j].setVipIcon(connected);
                        usrs[j].setDeviceType(away);
                        usrs[j].setStatus(pres);
                        usrs[j].setMobile(mobile);
                        usrs[j].setStatusMsg((String) msg);
                        usrs[j].extra = timestamp;
                        usrs[j].setProvider((short) 0);
                    }
                    cgs[i].setMembers(usrs);
                }
            }

            sortList(cgs);

            return cgs;
        } else {
            return cgs;
        }
    }

    private static void sortList(final Category[] ocgs) {
        int p = 0;
        Category t;
        for (int i = 1; i < ocgs.length; i++) {
            if (ocgs[i - 1].getType() == 1) {
                p++;
            } else {
                int j = i;
                while ((j > p) &&
                        (ocgs[j].getName().compareTo(ocgs[j - 1].getName()) < 0)) {
                    t = ocgs[j - 1];
                    ocgs[j - 1] = ocgs[j];
                    ocgs[j] = t;
                    j--;
                }
            }
        }
    }

    // the list kept on the phone is forgotten: the next sign-in gets it whole from the server
    public void delete() {
        storedCount = 0;
        ownerKey = "nil";
        try {
            RecordStore.deleteRecordStore("olabuddylist314");
        } catch (final Throwable t) {
        }
    }
}
