package unnamed;

import javax.microedition.rms.RecordStore;

/*
 * The user's stored media kept on the phone: the record list the server sends (packet 23), kept for each user
 * and handed over again at sign-in, and the files received in full. One record store each.
 */
public class Storage {
    private static Storage instance;

    public static Storage getInstance() {
        if (instance == null) {
            instance = new Storage();
        }
        return instance;
    }

    // the signed-in user's records: sender, title, times and size of each (tags may be null)
    public void storeRecords(MarkupTag[] tags) {
        DataWriter writer = new DataWriter();
        if (tags != null) {
            for (int i = 0; i < tags.length; i++) {
                writer.putString((short) 7, tags[i].sender);
                writer.putString((short) 24, tags[i].title);
                writer.putLong((short) 15, tags[i].timestamp);
                writer.putLong((short) 9, tags[i].time);
                writer.putInt((short) 37, tags[i].size);
            }
        }
        write("olarec_" + AppController.getInstance().userName, writer.toByteArray());
    }

    // the records kept for this user (fields as in a packet), null if none
    public byte[] load(String userName) {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(storeName("olarec_" + userName), false);
            return store.getRecord(1);
        } catch (Throwable e) {
            return null;
        } finally {
            TextUtil.close(store);
        }
    }

    // a file received in full, kept under its title
    public void save(MarkupTag tag) {
        write("olafile_" + tag.title, tag.data);
    }

    private void write(String name, byte[] data) {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(storeName(name), true);
            if (store.getNumRecords() > 0) {
                store.setRecord(1, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }
        } catch (Throwable e) {
        } finally {
            TextUtil.close(store);
        }
    }

    // record store names are at most 32 characters
    private static String storeName(String name) {
        if (name.length() > 32) {
            return name.substring(0, 32);
        }
        return name;
    }
}
