package unnamed;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

import com.mg.ola.me.main.OlaMEMIDlet;

/*
 * The session with the Ola server, and the direct Yahoo link: signs in and out and turns every request of the
 * program into a packet. One sender thread writes the packets in order, off the
 * UI thread, and opens a link when its first packet goes out. Requests made before the sign-in is complete
 * wait until the server accepts it (flush); a minute without a request sends a keep-alive.
 */
public class AppController implements Runnable {
    /**
     * The longest idle wait of the sender thread, in milliseconds. A full minute with nothing
     * queued sends the keep-alives.
     */
    private static final int KEEP_ALIVE = 60000;
    /**
     * The upload part size in bytes.
     */
    private static final int PART_SIZE = 8192;

    private static AppController instance;

    // Ola link signed in
    public boolean connected;
    // direct Yahoo link signed in
    public boolean loggedIn;
    // an upload is running (until the server's last answer)
    public boolean uploading;
    // direct Yahoo link: 0 none, 1 connecting, 2 authenticating, 3 online, 5 signing out, 6 closed
    public int state;
    // the signed-in user (lower case): owner of the cached lists
    public String userId;
    public String userName;
    // a file download is running: the chunk expected next and the chunk count
    public boolean receiving;
    public int expectedId;
    public int chunkTotal;
    // a game download: the chunk expected next and the chunk count
    public int chunkExpected;
    public int downloadChunkTotal;
    // the verification the server asks for at sign-in
    public String verifyCode;
    public String verifyText;
    // other server addresses the server named
    public String[] serverList;

    private PacketListener listener;
    private StreamConnection connection;
    private PacketWriter writer;
    private ResponseReader reader;
    private StreamConnection yahooConnection;
    private PacketWriter yahooWriter;
    private PacketReceiver yahooReceiver;
    // packets for the sender thread: {DataWriter, Integer type} (Ola) or {DataWriter, Integer service, Boolean} (Yahoo)
    private final Vector outbox = new Vector();
    // packets waiting for the sign-in of their link
    private final Vector pending = new Vector();
    private final Vector yahooPending = new Vector();
    /**
     * Set while the user signs out, so closing the link is not reported as a lost connection.
     */
    private boolean userLogout;
    /**
     * Kept across sign-ins until the server forgets the session (clearSession). A null from
     * storeKey keeps the old key.
     */
    private byte[] key;
    private String serverAddress;
    private String yahooUser;
    private String yahooPassword;
    /**
     * A contact id maps to the media id last sent with one of its messages; a later one replaces
     * it.
     */
    private final Hashtable contactMedia = new Hashtable();
    // the room entered last, once the server has let the user in ("#name" of a channel, "#id" of a listed room)
    String currentRoom;
    private String downloadTitle;
    private long gameId;
    private byte[] uploadData;
    private int uploadParts;

    private AppController() {
        // The sender thread starts with the single instance, so there is only ever one writer per
        // link.
        new Thread(this).start();
    }

    public static synchronized AppController getInstance() {
        if (instance == null) {
            instance = new AppController();
        }
        return instance;
    }

    // the one listener of both links, set once at start
    public void setListener(PacketListener listener) {
        this.listener = listener;
    }

    // ---- links

    public void run() {
        while (true) {
            Object[] item = null;
            synchronized (outbox) {
                if (outbox.isEmpty()) {
                    try {
                        // Woken by notify() when a packet is queued, or by the timeout.
                        outbox.wait(KEEP_ALIVE);
                    } catch (InterruptedException e) {
                    }
                }
                // An empty queue after waking means idle, so the keep-alives below are queued.
                if (!outbox.isEmpty()) {
                    item = (Object[]) outbox.elementAt(0);
                    outbox.removeElementAt(0);
                }
            }
            if (item != null) {
                try {
                    // Written outside the lock, so callers can keep queuing while a write blocks.
                    write(item);
                } catch (Throwable e) {
                    // what the listener does with a failure must not stop the sender
                }
            } else {
                if (connected) {
                    // The keep-alive goes through send() like any packet and is written on the
                    // next turn of the loop.
                    send(new DataWriter(), 2);
                }
                if (loggedIn) {
                    // Yahoo ping, which the server does not answer
                    sendYahoo(new DataWriter(), 138);
                }
            }
        }
    }

    private void write(Object[] item) {
        DataWriter data = (DataWriter) item[0];
        int type = ((Integer) item[1]).intValue();
        // A third element marks a Yahoo frame.
        if (item.length > 2) {
            PacketWriter yahooLink = yahooWriter;
            try {
                // The Yahoo link opens on its first frame, port 5051 unless the property names a
                // URL.
                if (yahooLink == null) {
                    yahooConnection = (StreamConnection) Connector.open(serverUrl("Yahoo-Server", null, 5051),
                            Connector.READ_WRITE, true);
                    yahooLink = yahooWriter = new PacketWriter(yahooConnection.openOutputStream());
                    yahooReceiver = new PacketReceiver(yahooConnection.openInputStream());
                    yahooReceiver.setListener(listener);
                }
                yahooLink.writeFrame(data, type, 0, 0);
            } catch (Throwable e) {
                // A writer that no longer matches yahooWriter was closed by disconnectYahoo while
                // this frame was going out.
                if (yahooLink != null && yahooLink != yahooWriter) {
                    // closed while the frame went out, as the Ola link below
                    return;
                }
                disconnectYahoo();
                listener.onMessage(null, 29, null);
            }
            return;
        }
        // A local copy, so a failure can be told apart from a link closed while it was being
        // written.
        PacketWriter link = writer;
        try {
            if (link == null) {
                connection = (StreamConnection) Connector.open(serverUrl("Ola-Server", serverAddress, 5050),
                        Connector.READ_WRITE, true);
                link = writer = new PacketWriter(connection.openOutputStream());
                reader = new ResponseReader(connection.openInputStream());
                reader.listener = listener;
            }
            link.writePacket(data, (short) type);
        } catch (Throwable e) {
            if (link != null && link != writer) {
                // the link was closed while this packet went out (a refusal answered it first): nothing is lost
                return;
            }
            // Read before disconnect() clears it. When signed in, disconnect() itself reports the
            // loss; before sign-in, only this branch does.
            boolean signedIn = connected;
            disconnect();
            if (!signedIn && !userLogout) {
                listener.onMessage(null, 29, null);
            }
        }
    }

    // the MIDlet property, else the address the server gave, else this machine
    private String serverUrl(String property, String address, int port) {
        String url = null;
        if (OlaMEMIDlet.instance != null) {
            url = OlaMEMIDlet.instance.getAppProperty(property);
        }
        if (url != null) {
            return url;
        }
        if (address == null) {
            address = "127.0.0.1";
        }
        if (address.indexOf(':') < 0) {
            address = address + ":" + port;
        }
        return "socket://" + address;
    }

    // sign-in requests go at once, the others when the server has accepted the sign-in
    private void send(DataWriter data, int type) {
        synchronized (outbox) {
            // 97 (sign-in) and 89 (verification answer) must go before the server has accepted
            // anything; all other types wait in pending.
            if (connected || type == 97 || type == 89) {
                outbox.addElement(new Object[] { data, new Integer(type) });
                outbox.notify();
            } else {
                pending.addElement(new Object[] { data, new Integer(type) });
            }
        }
    }

    private void sendYahoo(DataWriter data, int service) {
        synchronized (outbox) {
            // 87 and 84 are the Yahoo sign-in request and challenge answer, which must go before
            // loggedIn.
            if (loggedIn || service == 87 || service == 84) {
                outbox.addElement(new Object[] { data, new Integer(service), Boolean.TRUE });
                outbox.notify();
            } else {
                yahooPending.addElement(new Object[] { data, new Integer(service), Boolean.TRUE });
            }
        }
    }

    // sends the requests that waited for the Ola sign-in
    public void flush() {
        synchronized (outbox) {
            // Held packets go after any already queued, in the order they were made.
            for (int i = 0; i < pending.size(); i++) {
                outbox.addElement(pending.elementAt(i));
            }
            pending.removeAllElements();
            outbox.notify();
        }
    }

    // sends the frames that waited for the Yahoo sign-in
    public void flushQueue() {
        synchronized (outbox) {
            for (int i = 0; i < yahooPending.size(); i++) {
                outbox.addElement(yahooPending.elementAt(i));
            }
            yahooPending.removeAllElements();
            outbox.notify();
        }
    }

    // closes the Ola link; reports a lost connection unless the user signed out
    public void disconnect() {
        boolean lost;
        // The Yahoo link never outlives the Ola link.
        disconnectYahoo();
        synchronized (outbox) {
            // Decided under the lock, but the listener is called after it is released.
            lost = connected && !userLogout;
            connected = false;
            uploading = false;
            receiving = false;
            // Queued frames of both links are dropped; nothing is resent on the next link.
            outbox.removeAllElements();
            pending.removeAllElements();
            if (reader != null) {
                // The reader is stopped before its stream is closed.
                reader.stop();
                reader = null;
            }
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (Throwable e) {
            }
            writer = null;
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (Throwable e) {
            }
            connection = null;
        }
        if (lost) {
            listener.onMessage(null, 29, null);
        }
    }

    // closes the direct Yahoo link only; the Ola session stays
    public void disconnectYahoo() {
        synchronized (outbox) {
            loggedIn = false;
            state = 6;
            yahooPending.removeAllElements();
            if (yahooReceiver != null) {
                yahooReceiver.stop();
                yahooReceiver = null;
            }
            try {
                if (yahooWriter != null) {
                    yahooWriter.close();
                }
            } catch (Throwable e) {
            }
            yahooWriter = null;
            try {
                if (yahooConnection != null) {
                    yahooConnection.close();
                }
            } catch (Throwable e) {
            }
            yahooConnection = null;
        }
    }

    // ---- sign in and out

    // signs in to Ola (mode 0); answer S97 or S152, refused S89
    public void login(String user, String password, short type, byte mode) {
        if (connected) {
            // Closing the old session is marked as the user's doing, so no loss is reported. The
            // flag is cleared again, so failures of the new sign-in are reported.
            userLogout = true;
            disconnect();
        }
        userLogout = false;
        // The id is kept in lower case; the packet carries the name as typed.
        userName = userId = user.toLowerCase();
        DataWriter data = new DataWriter();
        data.putString((short) 7, user);
        data.putString((short) 2, password);
        data.putByte((short) 12, (byte) type);
        data.putByte((short) 53, mode);
        if (Game.language != null) {
            data.putString((short) 3, Game.language);
        }
        // The size of the cached contact list. Per completeLogin, S152 means this cache is still
        // right.
        data.putInt((short) 39, BuddyListStore.getInstance().getStoredCount());
        if (OlaMEMIDlet.deviceId != null) {
            data.putString((short) 6, OlaMEMIDlet.deviceId);
        }
        if (key != null) {
            data.putBlock((short) 11, key);
        }
        send(data, 97);
    }

    // signs in again as the given account with the password just typed
    public void login(String user, byte account) {
        // Account 1 is the Yahoo sub-account; any other value is an Ola sign-in mode.
        if (account == 1) {
            loginSubAccount(user, LoginScreen.password, Game.subLoginType);
        } else {
            Game.userName = user;
            login(user, LoginScreen.password, Game.loginType, account);
        }
    }

    // Yahoo: through the Ola server, or (Options.proxyMode 1) on a link of its own
    public void loginSubAccount(String user, String password, short type) {
        if (Options.proxyMode != 1) {
            DataWriter data = new DataWriter();
            data.putString((short) 7, user);
            data.putString((short) 2, password);
            data.putByte((short) 12, (byte) type);
            data.putByte((short) 53, (byte) 1);
            send(data, 97);
            return;
        }
        disconnectYahoo();
        yahooUser = user;
        yahooPassword = password;
        state = 1;
        DataWriter data = new DataWriter();
        data.writePair("1", user);
        sendYahoo(data, 87);
    }

    // the challenge of the Yahoo server: answered with the name and the response made from the password
    public void handleAuth(String authVersion, String challenge) {
        state = 2;
        DataWriter data = new DataWriter();
        data.writePair("0", yahooUser);
        // The response is the hex of String.hashCode() of the challenge followed by the password.
        data.writePair("6", Integer.toHexString((challenge + yahooPassword).hashCode()));
        data.writePair("1", yahooUser);
        sendYahoo(data, 84);
    }

    // the Yahoo list is complete: the link is online and pinged every minute
    public void startKeepAlive() {
        state = 3;
    }

    // the status chosen at sign-in (1 online, 2 invisible)
    public void restoreSettings() {
        DataWriter data = new DataWriter();
        data.writePair("13", Game.subLoginType == 2 ? "2" : "1");
        sendYahoo(data, 197);
    }

    // signs out of Yahoo and Ola; the server answers S69 (listener.onClose)
    public void logout() {
        if (loggedIn) {
            // When signed in, Yahoo gets a sign-out frame. A link that is open but not yet signed
            // in is just closed.
            state = 5;
            sendYahoo(new DataWriter(), 2);
        } else if (yahooWriter != null) {
            disconnectYahoo();
        }
        // Set before the Ola sign-out, so the link closing afterwards is not reported as a loss.
        userLogout = true;
        if (connected) {
            DataWriter data = new DataWriter();
            data.putByte((short) 53, (byte) 0);
            send(data, 69);
        } else {
            // With no Ola session there is no server answer, so the close is reported at once.
            listener.onClose();
        }
    }

    public void changePassword(String oldPassword, String newPassword) {
        DataWriter data = new DataWriter();
        data.putString((short) 2, oldPassword);
        data.putString((short) 5, newPassword);
        send(data, 160);
    }

    // the session key, sent back at the next sign-in
    public void storeKey(byte[] key) {
        if (key != null) {
            this.key = key;
        }
    }

    // S97: the sign-in is accepted
    public void resetUi() {
        Game.closeDialog();
        flush();
    }

    // S152: the sign-in is accepted and the cached contact list is still right
    public void completeLogin() {
        resetUi();
        listener.onBuddies(BuddyListStore.getInstance().loadList(null), Storage.getInstance().load(userName), (short) 0);
    }

    // S89 with a question: the user answers it in a dialog (VerifyAction)
    public void startVerification(String extra, String code, String text) {
        Game.clearPending();
        String question = text;
        if (extra != null) {
            question = text + "\n" + extra;
        }
        Game.showDialog(question, new String[] { Strings.getInstance().confirm, Strings.getInstance().cancel },
                new Action[] { new VerifyAction(), Game.cancelAction }, 4);
    }

    public void answerVerification(String answer) {
        DataWriter data = new DataWriter();
        data.putString((short) 77, verifyCode);
        data.putString((short) 76, answer);
        send(data, 89);
    }

    // the first of the servers named by the server is used from the next sign-in on
    public void applyServers() {
        // When set, the list must hold at least one address.
        if (serverList != null) {
            serverAddress = serverList[0];
        }
    }

    public void setAddress(String address) {
        serverAddress = address;
    }

    // S96: the time of the update the server announces
    public void setUpdate(long time) {
        SettingsStore.settingValues[32] = String.valueOf(time);
        SettingsStore.getInstance().saveSettings();
        SettingsStore.getInstance().promptUpdate(System.currentTimeMillis());
    }

    // S25: the server forgot the session
    public void clearSession() {
        // The next sign-in goes without a session key.
        key = null;
        synchronized (outbox) {
            pending.removeAllElements();
        }
        uploading = false;
        receiving = false;
        uploadData = null;
    }

    // S22 (a provider signed off), or the user left the rooms: the room entered last is left on the server (a room
    // of the rooms list as its chat's Close leaves it, a channel "#name" as its Remove does)
    public void leaveRoom() {
        // The entered room is left as a conference only when it is the room entered last.
        // Otherwise that room is left as a channel.
        if (Game.enteredRoom != null && roomName(Game.enteredRoom.getKey()).equals(currentRoom)) {
            leaveConference(Game.enteredRoom.getId(), (short) 11);
            Game.enteredRoom = null;
        } else if (currentRoom != null) {
            leaveChannel(currentRoom);
        }
        currentRoom = null;
    }

    // S42: the server asks to load the contact list again
    public void requestRefresh() {
        DataWriter data = new DataWriter();
        data.putInt((short) 39, BuddyListStore.getInstance().getStoredCount());
        send(data, 9);
    }

    // the status message shown to my contacts
    public void setStatus(String text, String user) {
        DataWriter data = new DataWriter();
        data.putString((short) 13, text);
        send(data, 188);
    }

    // ---- Yahoo link

    // the media id a Yahoo contact sent with a message
    public void setContactMedia(String contactId, String mediaId) {
        contactMedia.put(contactId, mediaId);
    }

    // the Yahoo system line: shown as a message
    public void setStatusText(String text) {
        if (text != null) {
            Game.showMessage(text);
        }
    }

    // ---- contacts

    public void addContact(String id, String group, short type) {
        DataWriter data = new DataWriter();
        data.putString((short) 7, id);
        data.putString((short) 21, group);
        data.putByte((short) 53, (byte) type);
        send(data, 15);
    }

    public void removeContact(String id) {
        DataWriter data = new DataWriter();
        data.putString((short) 7, id);
        data.putByte((short) 53, (byte) 0);
        send(data, 16);
    }

    public void renameContact(String oldName, String newName, String group) {
        DataWriter data = new DataWriter();
        data.putString((short) 7, oldName);
        data.putString((short) 21, newName);
        data.putString((short) 26, group);
        send(data, 19);
    }

    public void moveItem(String fromPath, String toPath, String context) {
        DataWriter data = new DataWriter();
        data.putString((short) 21, fromPath);
        data.putString((short) 26, toPath);
        if (context != null) {
            data.putString((short) 7, context);
        }
        send(data, 20);
    }

    public void blockContact(String id) {
        DataWriter data = new DataWriter();
        data.putString((short) 7, id);
        send(data, 161);
    }

    public void muteContact(String id) {
        DataWriter data = new DataWriter();
        data.putString((short) 7, id);
        send(data, 162);
    }

    // Yahoo contacts to add to the Ola list
    public void sync(AccountInfo[] list) {
        DataWriter data = new DataWriter();
        // Each contact adds a 7/22 pair; the server reads the pairs in order.
        for (int i = 0; i < list.length; i++) {
            data.putString((short) 7, list[i].getId());
            data.putString((short) 22, list[i].getAlias());
        }
        data.putByte((short) 53, (byte) 1);
        send(data, 48);
    }

    public void setContactFlags(long[] ids, byte[] flags) {
        DataWriter data = new DataWriter();
        // flags must be at least as long as ids; they are read side by side.
        for (int i = 0; i < ids.length; i++) {
            data.putLong((short) 200, ids[i]);
            data.putByte((short) 66, flags[i]);
        }
        send(data, 179);
    }

    public void deleteContact(long id) {
        DataWriter data = new DataWriter();
        data.putLong((short) 200, id);
        send(data, 180);
    }

    public void deleteContact(String name, String text) {
        DataWriter data = new DataWriter();
        data.putString((short) 7, name);
        data.putString((short) 8, text);
        send(data, 181);
    }

    public void forwardContact(String to, long id) {
        DataWriter data = new DataWriter();
        data.putString((short) 7, to);
        data.putLong((short) 200, id);
        send(data, 182);
    }

    // answer S15, then the chat opens
    public void startChat(long id) {
        DataWriter data = new DataWriter();
        data.putLong((short) 200, id);
        send(data, 183);
    }

    // ---- messages and conferences

    // an instant message; to Yahoo contacts on the direct Yahoo link when it is open
    public void sendMessage(String[] to, String text, short provider) {
        // On the direct Yahoo link each recipient gets a frame of its own. On Ola all recipients
        // go as repeated field 7 in one packet.
        if (provider == 1 && yahooWriter != null) {
            for (int i = 0; i < to.length; i++) {
                DataWriter data = new DataWriter();
                data.writePair("1", yahooUser);
                data.writePair("5", to[i]);
                data.writePair("14", text);
                data.writePair("97", "1");
                sendYahoo(data, 6);
            }
            return;
        }
        DataWriter data = new DataWriter();
        for (int i = 0; i < to.length; i++) {
            data.putString((short) 7, to[i]);
        }
        data.putString((short) 8, text);
        data.putByte((short) 53, (byte) provider);
        send(data, 14);
    }

    // a message in a special chat (an offer of the server)
    public void sendMessage(long offerId, String text, short sub) {
        DataWriter data = new DataWriter();
        data.putLong((short) 100, offerId);
        data.putString((short) 8, text);
        data.putByte((short) 53, (byte) sub);
        send(data, 163);
    }

    public void sendGroupMessage(long confId, String text, short sub) {
        DataWriter data = new DataWriter();
        data.putLong((short) 100, confId);
        data.putString((short) 8, text);
        data.putByte((short) 53, (byte) sub);
        send(data, 87);
    }

    public void notifyChatOpened(String id, short provider) {
        DataWriter data = new DataWriter();
        data.putString((short) 7, id);
        data.putByte((short) 53, (byte) provider);
        send(data, 164);
    }

    public void acceptInvitation(long confId, String name, short type) {
        DataWriter data = new DataWriter();
        data.putLong((short) 100, confId);
        data.putString((short) 7, name);
        data.putByte((short) 53, (byte) type);
        send(data, 84);
    }

    public void leaveConference(long confId, short provider) {
        DataWriter data = new DataWriter();
        data.putLong((short) 100, confId);
        data.putByte((short) 53, (byte) provider);
        send(data, 86);
    }

    public void closeOfferChat(long id, short sub) {
        DataWriter data = new DataWriter();
        data.putLong((short) 100, id);
        data.putByte((short) 53, (byte) sub);
        send(data, 165);
    }

    // past messages with a user; answer S103
    public void requestHistory(String id) {
        DataWriter data = new DataWriter();
        data.putString((short) 7, id);
        send(data, 103);
    }

    // an answer to a server prompt
    public void send(String text, short code) {
        DataWriter data = new DataWriter();
        data.putByte((short) 0, (byte) code);
        data.putString((short) 8, text);
        send(data, 0);
    }

    // ---- rooms

    // the list of rooms; answer S81
    public void requestList(int page, boolean flag) {
        DataWriter data = new DataWriter();
        data.putString((short) 30, "rooms");
        data.putInt((short) 34, page);
        data.putByte((short) 35, (byte) (flag ? 1 : 0));
        send(data, 116);
    }

    // the messages of a room (page 0 = the newest); answer S103
    public void requestChannel(String name, int page, boolean flag) {
        DataWriter data = new DataWriter();
        data.putString((short) 7, roomName(name));
        data.putInt((short) 34, page);
        data.putByte((short) 35, (byte) (flag ? 1 : 0));
        send(data, 103);
    }

    // enters a room, with its password if it has one; answer S103 with 66 = 2
    public void enterRoom(String room, String password) {
        DataWriter data = new DataWriter();
        data.putString((short) 7, roomName(room));
        if (password != null) {
            data.putString((short) 2, password);
        }
        send(data, 166);
    }

    // a post to the channel on show
    public void sendText(String text, int sub, boolean flag) {
        DataWriter data = new DataWriter();
        data.putString((short) 7, Game.channel.name);
        data.putString((short) 8, text);
        data.putInt((short) 44, sub);
        data.putByte((short) 35, (byte) (flag ? 1 : 0));
        send(data, 167);
    }

    public void leaveChannel(String channel) {
        DataWriter data = new DataWriter();
        data.putString((short) 7, roomName(channel));
        send(data, 168);
    }

    /**
     * Adds "#" only when missing: "lobby" becomes "#lobby", and "#lobby" is unchanged. Null
     * throws.
     */
    static String roomName(String name) {
        if (name.startsWith("#")) {
            return name;
        }
        return "#" + name;
    }

    // ---- pages and lists of the server

    // a page of the server (null = the home page); answer S102, S116 or S117
    public void openPage(String address) {
        DataWriter data = new DataWriter();
        if (address != null) {
            data.putString((short) 8, address);
        }
        send(data, 170);
    }

    // a value of a server list: "bookmark" shows the saved bookmarks, null the last list again; the others go to the server
    public void selectOption(String value) {
        if ("bookmark".equals(value)) {
            HistoryEntry bookmarks = SettingsStore.getInstance().getRecentPairs();
            if (bookmarks != null) {
                listener.onListA(bookmarks.getLoginNames(), bookmarks.getUserNames());
            }
        } else if (value == null) {
            if (Options.resultHistory != null && Options.resultHistory.size() > 0) {
                HistoryEntry last = (HistoryEntry) Options.resultHistory.lastElement();
                listener.onListA(last.getLoginNames(), last.getUserNames());
            }
        } else {
            Options.category = value;
            DataWriter data = new DataWriter();
            data.putString((short) 30, value);
            send(data, 116);
        }
    }

    // a vote; answer S35
    public void submit(String id, short index) {
        DataWriter data = new DataWriter();
        data.putString((short) 29, id);
        data.putInt((short) 44, index);
        send(data, 35);
    }

    public void setMode(byte mode) {
        DataWriter data = new DataWriter();
        data.putByte((short) 31, mode);
        data.putByte((short) 12, (byte) Options.statusMode);
        send(data, 187);
    }

    // the display mode kept in the settings, and sent to the server
    public void saveMode() {
        SettingsStore.getInstance().saveSettings();
    }

    public void applyMode() {
        setMode((byte) SettingsStore.getInstance().getMode());
    }

    // leaves the pages of the server menu
    public void returnToMain() {
        Options.resultHistory = null;
        Options.category = null;
        Game.clearPending();
    }

    // ---- uploads (S113 asks for each next part)

    // a video to the peer of the open chat
    public void sendMedia(byte[] data, boolean fromFile) {
        upload('V', data, true, fromFile);
    }

    // a sound to the peer of the open chat
    public void send(byte[] data, boolean fromFile) {
        upload('S', data, true, fromFile);
    }

    // a video to my own storage
    public void saveMedia(byte[] data, boolean fromFile) {
        upload('V', data, false, fromFile);
    }

    // a sound to my own storage
    public void save(byte[] data, boolean fromFile) {
        upload('S', data, false, fromFile);
    }

    private void upload(char kind, byte[] content, boolean toPeer, boolean fromFile) {
        // Only one upload waits. A further one replaces it in Options.pendingUpload.
        if (uploading) {
            Options.pendingUpload = new Object[] { new Character(kind), content, new Boolean(toPeer), new Boolean(fromFile) };
            return;
        }
        uploading = true;
        Options.sending = true;
        uploadData = content;
        // Rounded up, at least 1. For example, 20000 bytes make 3 parts of 8192, 8192 and 3616; an
        // empty file still sends one empty part.
        uploadParts = (content.length + PART_SIZE - 1) / PART_SIZE;
        if (uploadParts == 0) {
            uploadParts = 1;
        }
        // A chosen file's name comes first, then the name typed for a sound or a video.
        String name = fromFile ? Options.lastFile : kind == 'S' ? RecordForm.recordName : MediaForm.filePath;
        // a name typed for an upload goes with that upload only
        RecordForm.recordName = MediaForm.filePath = null;
        DataWriter data = new DataWriter();
        data.putInt((short) 37, content.length);
        data.putInt((short) 213, uploadParts);
        data.putByte((short) 219, (byte) kind);
        if (name != null) {
            data.putString((short) 27, name);
        }
        if (toPeer) {
            data.putString((short) 7, Game.chatScreen.contact.getId());
        }
        // Part 0 rides with the header packet; the server asks for each next part.
        putPart(data, 0);
        send(data, 113);
    }

    private void putPart(DataWriter data, int part) {
        int start = part * PART_SIZE;
        // The last part holds what is left, so it can be shorter than PART_SIZE.
        int length = Math.min(PART_SIZE, uploadData.length - start);
        byte[] chunk = new byte[length];
        System.arraycopy(uploadData, start, chunk, 0, length);
        // The part index as two bytes, high first: part 300 is {1, 44}. Only the low 16 bits of
        // the index are sent.
        data.putBlock((short) 214, new byte[] { (byte) (part >> 8), (byte) part });
        data.putBlock((short) 23, chunk);
    }

    public void sendChunk(int part) {
        DataWriter data = new DataWriter();
        putPart(data, part);
        send(data, 113);
    }

    // the last part is stored
    public void finishSession() {
        uploadData = null;
        Game.closeDialog();
    }

    // starts the upload that waited for the one before
    public void sendQueued(Object waiting) {
        if (waiting != null) {
            Object[] upload = (Object[]) waiting;
            upload(((Character) upload[0]).charValue(), (byte[]) upload[1], ((Boolean) upload[2]).booleanValue(),
                    ((Boolean) upload[3]).booleanValue());
        }
    }

    public void saveName(String newName, String oldName) {
        DataWriter data = new DataWriter();
        data.putString((short) 27, newName);
        data.putString((short) 24, oldName);
        send(data, 172);
    }

    // ---- downloads (the client asks for each next chunk)

    // fetches the stored item of this name; chunks S114
    public void fetchFile(String name) {
        receiving = true;
        expectedId = 0;
        Options.filePos = 0;
        downloadTitle = name;
        requestChunk(114, 0);
    }

    /**
     * n is the chunk just received, so the next one, n + 1, is asked for.
     */
    public void requestSmall(int n) {
        requestChunk(114, n + 1);
    }

    public void requestBig(int n) {
        requestChunk(94, n + 1);
    }

    public void requestPart(int n) {
        requestChunk(93, n + 1);
    }

    private void requestChunk(int type, int part) {
        // The chunk asked for is the one expected next.
        expectedId = part;
        DataWriter data = new DataWriter();
        data.putString((short) 24, downloadTitle);
        data.putBlock((short) 214, new byte[] { (byte) (part >> 8), (byte) part });
        send(data, type);
    }

    public void requestMedia(long id, boolean flag) {
        DataWriter data = new DataWriter();
        data.putLong((short) 200, id);
        data.putByte((short) 35, (byte) (flag ? 1 : 0));
        data.putString((short) 5, Game.enteredNumber);
        send(data, 184);
    }

    public void requestRecords(long id, int options) {
        DataWriter data = new DataWriter();
        data.putLong((short) 200, id);
        data.putInt((short) 44, options);
        data.putString((short) 5, Game.enteredNumber);
        send(data, 185);
    }

    public void requestProfile(String target, int options) {
        DataWriter data = new DataWriter();
        data.putString((short) 7, target);
        data.putInt((short) 44, options);
        data.putString((short) 5, Game.enteredNumber);
        send(data, 186);
    }

    public void reportMedia(long id) {
        rateMedia(id, 0);
    }

    public void likeMedia(long id) {
        rateMedia(id, 1);
    }

    public void dislikeMedia(long id) {
        rateMedia(id, 2);
    }

    private void rateMedia(long id, int opinion) {
        DataWriter data = new DataWriter();
        data.putLong((short) 200, id);
        data.putByte((short) 31, (byte) opinion);
        send(data, 171);
    }

    public void exportText(String body) {
        DataWriter data = new DataWriter();
        data.putString((short) 8, body);
        send(data, 173);
    }

    public void sendShare(String text, short kind) {
        DataWriter data = new DataWriter();
        data.putString((short) 8, text);
        data.putByte((short) 31, (byte) kind);
        send(data, 174);
    }

    public void sendMoney(String to, String message, long amount) {
        DataWriter data = new DataWriter();
        data.putString((short) 7, to);
        data.putString((short) 8, message);
        data.putLong((short) 14, amount);
        send(data, 178);
    }

    // ---- games

    // downloads a game of the store; chunks S115
    public void requestGame(long id, int version) {
        gameId = id;
        chunkExpected = 0;
        Options.bufferPos = 0;
        DataWriter data = new DataWriter();
        data.putLong((short) 200, id);
        data.putInt((short) 218, version);
        // The first chunk, index 0.
        data.putBlock((short) 214, new byte[] { 0, 0 });
        send(data, 115);
    }

    public void requestDownloadPart(int n) {
        // The same two-byte index as the uploads.
        chunkExpected = n + 1;
        DataWriter data = new DataWriter();
        data.putLong((short) 200, gameId);
        data.putBlock((short) 214, new byte[] { (byte) (chunkExpected >> 8), (byte) chunkExpected });
        send(data, 115);
    }

    public void deleteGame(long id) {
        DataWriter data = new DataWriter();
        data.putLong((short) 200, id);
        send(data, 175);
    }

    public void openGame(long id) {
        gameId = id;
        chunkExpected = 0;
        Options.bufferPos = 0;
        DataWriter data = new DataWriter();
        data.putLong((short) 200, id);
        send(data, 176);
    }

    // kind 1 moves a piece (from, to), kind 2 places one (to)
    public void sendMove(String gameId, short kind, int[] from, int[] to) {
        // Byte 0 stays 0, and byte 1 is 8 for a move and 9 for a placement. Then come the cells,
        // each as two 16-bit coordinates, high byte first. For example, a move from {1,2} to {3,4}
        // gives {0,8,0,1,0,2,0,3,0,4}.
        byte[] move = new byte[kind == 1 ? 10 : 6];
        move[1] = (byte) (kind == 1 ? 8 : 9);
        int pos = 2;
        if (kind == 1) {
            pos = putCell(move, pos, from);
        }
        putCell(move, pos, to);
        DataWriter data = new DataWriter();
        data.putString((short) 7, gameId);
        data.putBlock((short) 209, move);
        send(data, 109);
    }

    /**
     * Writes the two coordinates of a cell and returns the position after them.
     */
    private static int putCell(byte[] move, int pos, int[] cell) {
        for (int i = 0; i < 2; i++) {
            move[pos++] = (byte) (cell[i] >> 8);
            move[pos++] = (byte) cell[i];
        }
        return pos;
    }

    public void sendNewGame(String gameId, short kind) {
        DataWriter data = new DataWriter();
        data.putString((short) 7, gameId);
        data.putByte((short) 31, (byte) kind);
        send(data, 177);
    }

    // games
    // strikes the egg of a slot; answer S68 {33 prize code, empty when none; 47 prize label; 48 spin number}
    public void requestSpin(int slot) {
        DataWriter data = new DataWriter();
        data.putInt((short) 44, slot);
        send(data, 68);
    }

    // claims the prize of the last spin; answer S0 with the server's word on it
    public void claimPrize(String code) {
        DataWriter data = new DataWriter();
        data.putString((short) 33, code);
        // Same type as the spin; field 33 instead of 44 makes it a claim.
        send(data, 68);
    }

    // settings
    // a profile by id (C186 without a phone number); answer S11
    public void requestProfile(String target) {
        DataWriter data = new DataWriter();
        data.putString((short) 7, target);
        // Options 0, and no phone number field.
        data.putInt((short) 44, 0);
        send(data, 186);
    }

    // media
    // a photo to the peer of the open chat (its name: the chosen file's)
    public void sendPhoto(byte[] data, boolean fromFile) {
        upload('P', data, true, fromFile);
    }

    // contacts
    // my groups with their contacts, as groups of items (C47); answer S47
    public void requestContacts() {
        send(new DataWriter(), 47);
    }
}
