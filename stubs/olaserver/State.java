// Stand-in for the Ola server and the Yahoo server: the state all sessions share. Users and passwords (one
// table for both networks), per user and network the contact groups, aliases, blocked and muted users, offline
// messages, status; chat histories, rooms "#name" with members, password and posts, conferences and listed rooms,
// uploaded files, the game catalogue and saved games, polls, VIP levels and balances. Every caller holds the lock
// of this object (sessions handle each request inside synchronized (state)).
package olaserver;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class State {

    /** A signed-in link that takes messages and presence for one network (0 Ola, 1 Yahoo). */
    interface Endpoint {
        void message(int net, String from, String text, long time);

        void presence(int net, User who, boolean online);

        /** The same user signed in on another link: this one is dropped. */
        void replaced(int net);
    }

    static final class Msg {
        final long id;
        final String from;
        final String text;
        final String mediaId;
        final long time;

        Msg(long id, String from, String text, String mediaId, long time) {
            this.id = id;
            this.from = from;
            this.text = text;
            this.mediaId = mediaId;
            this.time = time;
        }
    }

    static final class User {
        final String name;
        final int net;
        final Map<String, List<String>> groups = new LinkedHashMap<String, List<String>>();
        final Map<String, String> aliases = new HashMap<String, String>();
        final Set<String> blocked = new HashSet<String>();
        final Set<String> muted = new HashSet<String>();
        final List<Msg> offline = new ArrayList<Msg>();
        final List<Blob> pendingMedia = new ArrayList<Blob>();
        final List<SavedGame> savedGames = new ArrayList<SavedGame>();
        final Set<Long> deletedGames = new HashSet<Long>();          // the store's games I deleted (C175)
        String statusMsg;
        boolean invisible;
        long lastSeen;
        int listVersion;
        int vip;
        long balance;
        int eggs;                                              // spins of the egg game left
        final List<String[]> prizes = new ArrayList<String[]>(); // {code, label} the next spins win, set by the admin
        String[] won;                                          // the prize of the last spin, until claimed
        long spins;
        String verification;                                   // "code:answer" of the last question answered (C89)
        Endpoint endpoint;

        User(String name, int net) {
            this.name = name;
            this.net = net;
        }

        String groupOf(String id) {
            for (Map.Entry<String, List<String>> g : groups.entrySet()) {
                if (g.getValue().contains(id)) {
                    return g.getKey();
                }
            }
            return null;
        }

        List<String> contacts() {
            List<String> all = new ArrayList<String>();
            for (List<String> g : groups.values()) {
                all.addAll(g);
            }
            return all;
        }

        String alias(String id) {
            String alias = aliases.get(id);
            return alias == null ? id : alias;
        }
    }

    static final class Room {
        long id; // its row on the "rooms" page (S81 100)
        final String name;
        final String password;
        final Set<String> members = new LinkedHashSet<String>();
        final List<Msg> posts = new ArrayList<Msg>();

        Room(String name, String password) {
            this.name = name;
            this.password = password;
        }
    }

    static final class Conference {
        final long id;
        final String title;
        final String description;
        String password; // a listed room entered with a password (C166 "#" + id)
        final Set<String> members = new LinkedHashSet<String>();
        final Set<String> invited = new HashSet<String>();

        Conference(long id, String title, String description) {
            this.id = id;
            this.title = title;
            this.description = description;
        }
    }

    static final class Blob {
        long id;
        String owner;
        String peer;
        String title;
        String fileName;
        byte[] data;
        long time;
        int likes;
        int dislikes;
        int reports;
    }

    static final class GameFile {
        final String name;
        final int version;
        final byte[] data;
        final long time = System.currentTimeMillis();

        GameFile(String name, int version, byte[] data) {
            this.name = name;
            this.version = version;
            this.data = data;
        }
    }

    static final class SavedGame {
        final String opponent;
        final long start = System.currentTimeMillis();
        int moves;

        SavedGame(String opponent) {
            this.opponent = opponent;
        }
    }

    final Map<String, String> passwords = new LinkedHashMap<String, String>();
    private final List<String> order = new ArrayList<String>();
    File usersFile;
    private final Map<String, User> ola = new HashMap<String, User>();
    private final Map<String, User> yahoo = new HashMap<String, User>();
    private final Map<String, List<Msg>> histories = new HashMap<String, List<Msg>>();
    final Map<String, Room> rooms = new LinkedHashMap<String, Room>();
    final Map<Long, Conference> conferences = new LinkedHashMap<Long, Conference>();
    final Map<Long, Blob> blobs = new LinkedHashMap<Long, Blob>();
    final Map<Long, GameFile> games = new LinkedHashMap<Long, GameFile>();
    final Map<String, List<String>> pollOptions = new LinkedHashMap<String, List<String>>();
    String extraOptions;      // the server's options of the chat list, sent at sign-in (S97 30, "cmd:value label^...")
    String extraOptionsTitle; // their menu title (S97 40)
    final Map<String, int[]> pollVotes = new HashMap<String, int[]>();
    private long lastId = System.currentTimeMillis();
    private int lastVersion;

    static String lower(String s) {
        return s == null ? null : s.trim().toLowerCase();
    }

    long newId() {
        return ++lastId;
    }

    int newVersion() {
        return ++lastVersion;
    }

    // ---- users

    void addUser(String name, String password) {
        name = lower(name);
        passwords.put(name, password);
        if (!order.contains(name)) {
            order.add(name);
        }
    }

    boolean checkPassword(String name, String password) {
        return name != null && password != null && password.equals(passwords.get(name));
    }

    void setPassword(String name, String password) throws IOException {
        passwords.put(name, password);
        if (usersFile != null) {
            PrintWriter out = new PrintWriter(Files.newBufferedWriter(usersFile.toPath(), StandardCharsets.UTF_8));
            for (Map.Entry<String, String> e : passwords.entrySet()) {
                out.println(e.getKey() + " " + e.getValue());
            }
            out.close();
        }
    }

    long numericId(String name) {
        return 1000 + order.indexOf(name);
    }

    String nameOf(long numericId) {
        int at = (int) (numericId - 1000);
        return at >= 0 && at < order.size() ? order.get(at) : null;
    }

    Map<String, User> users(int net) {
        return net == 1 ? yahoo : ola;
    }

    /** The user of that network, made on first use with a group "Friends" of every other user; null if unknown. */
    User user(int net, String name) {
        User u = users(net).get(name);
        if (u == null && name != null && passwords.containsKey(name)) {
            u = new User(name, net);
            List<String> friends = new ArrayList<String>(order);
            friends.remove(name);
            u.groups.put("Friends", friends);
            u.listVersion = newVersion();
            users(net).put(name, u);
        }
        return u;
    }

    // ---- presence and messages

    boolean shownOnline(User u, String viewer) {
        return u.endpoint != null && !u.invisible && !u.blocked.contains(viewer);
    }

    /** Tells every signed-in user who has u in his list how u looks to him now. */
    void announce(User u) {
        for (User w : users(u.net).values()) {
            if (w != u && w.endpoint != null && w.groupOf(u.name) != null) {
                w.endpoint.presence(u.net, u, shownOnline(u, w.name));
            }
        }
    }

    /** Delivers a message now or keeps it for the next sign-in; returns an error text or null. */
    String deliver(int net, String from, String to, String text) {
        User r = user(net, to);
        if (r == null) {
            return "No such user: " + to;
        }
        if (r.blocked.contains(from)) {
            return null;
        }
        long now = System.currentTimeMillis();
        text = text == null ? "" : text;
        Msg msg = new Msg(newId(), from, text, null, now);
        // both networks: the client asks the history of its Yahoo chats (C103)
        history(from, to).add(msg);
        if (r.muted.contains(from)) {
            return null;
        }
        if (r.endpoint != null) {
            r.endpoint.message(net, from, text, now);
        } else {
            r.offline.add(msg);
        }
        return null;
    }

    List<Msg> history(String a, String b) {
        String key = a.compareTo(b) < 0 ? a + "\n" + b : b + "\n" + a;
        List<Msg> h = histories.get(key);
        if (h == null) {
            h = new ArrayList<Msg>();
            histories.put(key, h);
        }
        return h;
    }

    Room room(String name, String password) {
        Room r = rooms.get(name);
        if (r == null) {
            r = new Room(name, password == null || password.length() == 0 ? null : password);
            r.id = newId();
            rooms.put(name, r);
        }
        return r;
    }

    Conference conference(String title, String description) {
        Conference c = new Conference(newId(), title, description);
        conferences.put(c.id, c);
        return c;
    }
}
