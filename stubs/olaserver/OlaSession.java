// Stand-in for the Ola server: one client link on the Ola port. It reads the requests the client's AppController
// writes and answers with the packets the client's ResponseReader reads: sign-in (Ola, and Yahoo through Ola with
// field 53 = 1), contact list and groups, presence, messages and offline messages, history, conferences and listed
// rooms, rooms "#name", uploads and downloads, games and board moves, pages, profile, money. Purchases are never
// granted.
package olaserver;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class OlaSession implements Runnable, State.Endpoint {
    private static final int CHUNK = 8192;
    private static final int PAGE = 20;

    private final OlaServer server;
    private final State state;
    private final Socket socket;
    private final DataOutputStream out;
    private final byte[] key = new byte[8];
    private String user;       // the Ola user signed in on this link (place 0)
    private String yahooUser;  // the Yahoo user signed in through this link (place 1)
    private State.Blob upload; // the upload in progress (C113)
    private int uploadParts;
    private int uploadNext;
    private ByteArrayOutputStream uploadData;
    private State.Blob download;      // the file being fetched (C93/C94/C114 after part 0 carry only 214)
    private State.GameFile gameFile;  // the game being fetched (C115 after part 0 carries only 214)

    OlaSession(OlaServer server, Socket socket) throws IOException {
        this.server = server;
        this.state = server.state;
        this.socket = socket;
        this.out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
    }

    public void run() {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            while (true) {
                OlaPacket p = OlaPacket.read(in);
                synchronized (state) {
                    handle(p);
                }
            }
        } catch (IOException e) {
            // link closed
        } finally {
            synchronized (state) {
                signOff(1);
                signOff(0);
            }
            server.closed(socket);
        }
    }

    void send(OlaPacket p) {
        try {
            synchronized (out) {
                p.write(out);
            }
        } catch (IOException e) {
            server.closed(socket);
        }
    }

    byte[] key() {
        return key;
    }

    /** A result text (S0). */
    private void note(String text) {
        note(text, 0);
    }

    // kind 0 a notice or a request done, 8 a request refused
    private void note(String text, int kind) {
        send(new OlaPacket(0).b(0, kind).str(8, text));
    }

    private String me(int net) {
        return net == 1 ? yahooUser : user;
    }

    static OlaSession sessionOf(State state, String name) {
        State.User u = state.user(0, name);
        return u == null ? null : (OlaSession) u.endpoint;
    }

    // ---- State.Endpoint

    public void message(int net, String from, String text, long time) {
        send(new OlaPacket(14).b(53, net).str(7, from).str(8, text));
    }

    public void presence(int net, State.User who, boolean online) {
        send(presence(new OlaPacket(21).b(53, net), who, online));
    }

    public void replaced(int net) {
        if (net == 1) {
            signOff(1);
            send(new OlaPacket(22).b(53, 1));
            return;
        }
        note("Signed in from another place");
        send(new OlaPacket(69));
        signOff(1);
        signOff(0);
        server.closed(socket);
    }

    // ---- requests

    private void handle(OlaPacket p) {
        boolean perNetwork = p.type == 97 || p.type == 14 || p.type == 15 || p.type == 16 || p.type == 69;
        int net = perNetwork && p.num(53, 0) == 1 ? 1 : 0;
        if (p.type == 97) {
            login(p, net);
            return;
        }
        if (p.type == 2) {
            send(new OlaPacket(2));
            return;
        }
        State.User me = state.user(net, me(net));
        if (me == null) {
            return;
        }
        long now = System.currentTimeMillis();
        switch (p.type) {
            case 89:
                me.verification = p.str(77) + ":" + p.str(76);
                note("Answer received");
                break;
            case 0: {
                String text = p.str(8) == null ? "" : p.str(8).trim();
                String word = text.split("\\s+")[0].toUpperCase();
                if (Arrays.asList("BUYVIP", "NAP", "UNLOCK", "ME", "XT").contains(word)) {
                    note(word + ": not paid, nothing was granted");
                } else {
                    note("Received");
                }
                break;
            }
            case 9:
                send(list(new OlaPacket(9).i(39, me.listVersion), me));
                break;
            case 14:
                for (String to : p.strings(7)) {
                    String error = state.deliver(net, me.name, State.lower(to), p.str(8));
                    if (error != null) {
                        note(error);
                    }
                }
                break;
            case 15: {
                String id = State.lower(p.str(7));
                String group = p.str(21) == null || p.str(21).length() == 0 ? "Friends" : p.str(21);
                State.User c = state.user(net, id);
                if (c == null || c == me) {
                    note("No such user: " + id);
                    break;
                }
                removeContact(me, id);
                group(me, group).add(id);
                me.listVersion = state.newVersion();
                boolean on = state.shownOnline(c, me.name);
                send(new OlaPacket(15).b(53, net).str(7, id).str(22, me.alias(id)).b(12, on ? 2 : 0).b(45, c.vip)
                        .str(13, c.statusMsg).str(21, group));
                if (net == 0) {
                    send(item(new OlaPacket(46).l(200, groupIndex(me, group)).str(207, group), me, id));
                }
                break;
            }
            case 16:
            case 180:
            case 181: {
                String id = p.type == 180 ? state.nameOf(p.num(200, 0)) : State.lower(p.str(7));
                if (!removeContact(me, id)) {
                    note("No such contact: " + id);
                    break;
                }
                me.aliases.remove(id);
                me.listVersion = state.newVersion();
                send(new OlaPacket(16).b(53, net).str(7, id));
                break;
            }
            case 19: {
                String old = p.str(7);
                String renamed = p.str(21);
                if (me.groups.containsKey(old)) {
                    Map<String, List<String>> copy = new LinkedHashMap<String, List<String>>(me.groups);
                    me.groups.clear();
                    for (Map.Entry<String, List<String>> g : copy.entrySet()) {
                        me.groups.put(g.getKey().equals(old) ? renamed : g.getKey(), g.getValue());
                    }
                } else {
                    String id = me.groupOf(State.lower(old)) != null ? State.lower(old) : null;
                    for (String c : me.contacts()) {
                        if (id == null && me.alias(c).equals(old)) {
                            id = c;
                        }
                    }
                    if (id == null) {
                        note("No such contact or group: " + old);
                        break;
                    }
                    me.aliases.put(id, renamed);
                }
                me.listVersion = state.newVersion();
                send(new OlaPacket(19).b(53, net).str(7, old).str(21, renamed));
                break;
            }
            case 20: {
                String from = p.str(21);
                String to = p.str(26);
                String context = State.lower(p.str(7));
                String moving = me.groupOf(context) != null ? context : me.groupOf(State.lower(from)) != null ? State.lower(from) : null;
                if (to == null) {
                    note("Nothing to move");
                    break;
                } else if (moving != null) {
                    removeContact(me, moving);
                    group(me, to).add(moving);
                } else if (me.groups.containsKey(from) && !to.equals(from)) {
                    List<String> contacts = me.groups.remove(from);
                    group(me, to).addAll(contacts);
                } else {
                    note("Nothing to move");
                    break;
                }
                me.listVersion = state.newVersion();
                send(new OlaPacket(20).b(53, net).str(21, from).str(26, to));
                break;
            }
            case 35:
                vote(p.str(29), (int) p.num(44, -1));
                break;
            case 47: {
                OlaPacket r = new OlaPacket(47);
                for (String group : me.groups.keySet()) {
                    r.l(200, groupIndex(me, group)).str(207, group);
                    for (String id : me.groups.get(group)) {
                        item(r, me, id);
                    }
                }
                send(r);
                break;
            }
            case 48: {
                State.User ola = me;
                List<String> ids = p.strings(7);
                List<String> names = p.strings(22);
                OlaPacket r = new OlaPacket(48).b(53, 0);
                for (int k = 0; k < ids.size(); k++) {
                    String id = State.lower(ids.get(k));
                    if (state.user(0, id) != null && ola.groupOf(id) == null && !id.equals(user)) {
                        group(ola, "Yahoo").add(id);
                        if (k < names.size() && !names.get(k).equals(id)) {
                            ola.aliases.put(id, names.get(k));
                        }
                        r.str(7, id).str(22, ola.alias(id));
                    }
                }
                ola.listVersion = state.newVersion();
                send(r);
                break;
            }
            case 69:
                if (net == 1) {
                    signOff(1);
                    send(new OlaPacket(22).b(53, 1));
                } else {
                    signOff(1);
                    signOff(0);
                    send(new OlaPacket(69));
                    server.closed(socket);
                }
                break;
            case 31: {
                long id = p.num(100, 0);
                State.Conference c = id == 0 ? state.conference(null, null) : state.conferences.get(id);
                if (c == null) {
                    note("No such conference");
                    break;
                }
                c.members.add(me.name);
                for (String to : p.strings(7)) {
                    if (!invite(state, c, me.name, State.lower(to), p.str(8))) {
                        note(to + " is not online");
                    }
                }
                send(members(c));
                break;
            }
            case 84: {
                State.Conference c = state.conferences.get(p.num(100, 0));
                if (c == null || c.title == null && !c.invited.contains(me.name) && !c.members.contains(me.name)) {
                    note("No such conference, or you are not invited");
                    break;
                }
                enter(c, me);
                break;
            }
            case 86:
            case 165: {
                State.Conference c = state.conferences.get(p.num(100, 0));
                if (c != null && c.members.contains(me.name)) {
                    leave(c, me.name);
                }
                break;
            }
            case 87:
            case 163: {
                State.Conference c = state.conferences.get(p.num(100, 0));
                if (c == null || !c.members.contains(me.name)) {
                    note("You are not in that conference");
                    break;
                }
                for (String m : c.members) {
                    OlaSession s = sessionOf(state, m);
                    if (s != null && !m.equals(me.name)) {
                        s.send(new OlaPacket(87).b(53, 0).l(100, c.id).str(7, me.name).str(8, p.str(8)));
                    }
                }
                break;
            }
            case 93:
            case 94:
            case 114: {
                int n = (int) p.num(214, 0);
                State.Blob b = p.raw(200) != null ? state.blobs.get(p.num(200, 0))
                        : p.raw(24) != null ? findFile(me.name, p.str(24), false) : download;
                download = b;
                if (b == null || !me.name.equals(b.owner) && !me.name.equals(b.peer)) {
                    if (n == 0) {
                        note("File not found");
                    }
                    break;
                }
                sendChunk(p.type, b.data, n, b.fileName, b.title, b.owner);
                break;
            }
            case 103: {
                String id = State.lower(p.str(7));
                int page = (int) p.num(34, 0);
                if (id == null) {
                    break;
                }
                if (id.startsWith("#")) {
                    State.Room r = state.room(id, null);
                    if (r.password != null && !r.members.contains(me.name)) {
                        send(new OlaPacket(103).str(7, id).b(66, 3));
                    } else {
                        send(page(new OlaPacket(103).str(7, id).b(66, 0), r.posts, page));
                    }
                } else {
                    send(page(new OlaPacket(103).str(7, id).b(66, 0), state.history(me.name, id), page));
                }
                break;
            }
            case 166: {
                String id = State.lower(p.str(7));
                String password = p.str(2);
                if (id == null) {
                    break;
                }
                State.Conference listed = listedRoom(id);
                if (listed != null) {
                    if (listed.password != null && !listed.password.equals(password)) {
                        note("Wrong password for " + listed.title);
                    } else {
                        enter(listed, me);
                    }
                    break;
                }
                State.Room r = state.rooms.get(id);
                if (r == null) {
                    r = state.room(id, password);
                } else if (r.password != null && !r.password.equals(password) && !r.members.contains(me.name)) {
                    send(new OlaPacket(103).str(7, id).b(66, 3));
                    note("Wrong password for " + id);
                    break;
                }
                r.members.add(me.name);
                send(new OlaPacket(103).str(7, id).b(66, 2));
                break;
            }
            case 167: {
                String id = State.lower(p.str(7));
                if (id == null) {
                    break;
                }
                State.Room r = state.room(id, null);
                if (!r.members.contains(me.name) && r.password != null) {
                    send(new OlaPacket(103).str(7, id).b(66, 3));
                    note("Join " + id + " with its password first");
                    break;
                }
                r.members.add(me.name);
                State.Msg m = new State.Msg(state.newId(), me.name, p.str(8) == null ? "" : p.str(8), null, now);
                r.posts.add(m);
                for (String member : r.members) {
                    OlaSession s = sessionOf(state, member);
                    if (s != null) {
                        s.send(new OlaPacket(103).str(7, id).b(66, 0).str(67, m.from).str(8, m.text).l(9, m.time)
                                .l(72, m.id));
                    }
                }
                break;
            }
            case 168: {
                String id = State.lower(p.str(7));
                State.Room r = state.rooms.get(id);
                note(r != null && r.members.remove(me.name) ? "You left " + id : "You are not in " + id);
                break;
            }
            case 109: {
                String opponent = State.lower(p.str(7));
                OlaSession s = sessionOf(state, opponent);
                if (s == null) {
                    note(opponent + " is not online");
                    break;
                }
                s.send(new OlaPacket(109).str(7, me.name).raw(209, p.raw(209)));
                countMove(me, opponent);
                countMove(state.user(0, opponent), me.name);
                break;
            }
            case 177: {
                String opponent = State.lower(p.str(7));
                OlaSession s = sessionOf(state, opponent);
                if (s == null || opponent.equals(me.name)) {
                    note(opponent + " is not online");
                    break;
                }
                me.savedGames.add(new State.SavedGame(opponent));
                state.user(0, opponent).savedGames.add(new State.SavedGame(me.name));
                s.send(new OlaPacket(109).str(7, me.name).raw(209, new byte[] { 0, 1 }));
                break;
            }
            case 68: {
                // the egg game: 33 claims the prize of the last spin (granted only if that spin won it), else 44 spins
                String code = p.str(33);
                if (code != null) {
                    boolean won = me.won != null && me.won[0].equals(code);
                    note(won ? "Prize recorded: " + me.won[1] : "No such prize: " + code);
                    if (won) {
                        me.won = null;
                    }
                } else if (me.eggs <= 0) {
                    note("No spins left");
                } else {
                    me.eggs--;
                    String[] prize = me.prizes.isEmpty() ? new String[] { "", "" } : me.prizes.remove(0);
                    me.won = prize[0].length() > 0 ? prize : null;
                    send(new OlaPacket(68).str(33, prize[0]).str(47, prize[1]).l(48, ++me.spins));
                }
                break;
            }
            case 113:
                upload(p, me, now);
                break;
            case 115:
            case 176: {
                State.GameFile g = p.raw(200) != null ? state.games.get(p.num(200, 0)) : gameFile;
                int n = (int) p.num(214, 0);
                gameFile = g;
                if (g == null) {
                    if (n == 0) {
                        note("No such game");
                    }
                    break;
                }
                sendChunk(115, g.data, n, null, null, null);
                break;
            }
            case 175:
                // a game deleted from my store: the store again, without it
                me.deletedGames.add(p.num(200, 0));
                page(me, "games", 0, now);
                break;
            case 116:
                page(me, p.str(30), (int) p.num(34, 0), now);
                break;
            case 170:
                page(me, p.str(8), 0, now);
                break;
            case 160: {
                String renewed = p.str(5);
                if (!state.checkPassword(me.name, p.str(2))) {
                    note("The old password is wrong", 8);
                } else if (renewed == null || renewed.length() == 0) {
                    note("The new password is empty", 8);
                } else {
                    try {
                        state.setPassword(me.name, renewed);
                        note("Password changed");
                    } catch (IOException e) {
                        note("Password changed (the users file was not written: " + e.getMessage() + ")");
                    }
                }
                break;
            }
            case 161:
            case 162: {
                String id = State.lower(p.str(7));
                Set<String> set = p.type == 161 ? me.blocked : me.muted;
                boolean on = set.add(id);
                if (!on) {
                    set.remove(id);
                }
                note(id + (p.type == 161 ? on ? " blocked" : " unblocked" : on ? " muted" : " unmuted"));
                tellPresence(me, id);
                OlaSession blockedOne = sessionOf(state, id);
                if (p.type == 161 && on && blockedOne != null && state.user(0, id).groupOf(me.name) != null) {
                    blockedOne.send(new OlaPacket(10).str(7, me.name).l(58, now));
                }
                break;
            }
            case 179: {
                List<byte[]> ids = p.all(200);
                List<byte[]> flags = p.all(66);
                for (int k = 0; k < ids.size() && k < flags.size(); k++) {
                    String id = state.nameOf(OlaPacket.toNumber(ids.get(k)));
                    int flag = flags.get(k)[0];
                    if (id == null) {
                        continue;
                    }
                    me.blocked.remove(id);
                    me.muted.remove(id);
                    if ((flag & 1) != 0) {
                        me.blocked.add(id);
                    }
                    if ((flag & 2) != 0) {
                        me.muted.add(id);
                    }
                    tellPresence(me, id);
                    if (flag != 0 && me.groupOf(id) != null) {
                        send(new OlaPacket(46).l(200, groupIndex(me, me.groupOf(id))).l(15, state.numericId(id)));
                    }
                }
                note("Contact settings saved");
                break;
            }
            case 182: {
                String to = State.lower(p.str(7));
                String id = state.nameOf(p.num(200, 0));
                String error = id == null ? "No such user" : state.deliver(0, me.name, to,
                        "Contact: " + id + " (id " + state.numericId(id) + ")");
                note(error != null ? error : "Contact sent to " + to);
                break;
            }
            case 183: {
                State.User c = state.user(0, state.nameOf(p.num(200, 0)));
                if (c == null) {
                    note("No such user");
                    break;
                }
                boolean on = state.shownOnline(c, me.name);
                send(new OlaPacket(15).b(53, 0).str(7, c.name).str(22, me.alias(c.name)).b(12, on ? 2 : 0).b(45, c.vip)
                        .str(13, c.statusMsg));
                break;
            }
            case 184:
            case 185:
            case 186: {
                if (p.raw(5) != null || p.type != 186) {
                    note("Not sent to " + p.str(5) + ": this server has no SMS gateway");
                    break;
                }
                State.User c = state.user(0, p.str(7) == null ? me.name : State.lower(p.str(7)));
                if (c == null) {
                    note("No such user: " + p.str(7));
                } else {
                    send(profile(c));
                }
                break;
            }
            case 171: {
                // id 0: the file fetched last on this link (the media on show in the player)
                State.Blob b = p.num(200, 0) == 0 ? download : state.blobs.get(p.num(200, 0));
                int kind = (int) p.num(31, 0);
                if (b == null) {
                    note("File not found");
                } else if (kind == 0) {
                    b.reports++;
                    note("Reported");
                } else if (kind == 1) {
                    note("Liked (" + ++b.likes + ")");
                } else {
                    note("Disliked (" + ++b.dislikes + ")");
                }
                break;
            }
            case 172: {
                State.Blob b = findFile(me.name, p.str(24), true);
                if (b == null || p.str(27) == null) {
                    note("File not found: " + p.str(24));
                } else {
                    b.title = p.str(27);
                    note("Renamed to " + b.title);
                }
                break;
            }
            case 173: {
                State.Blob b = new State.Blob();
                b.id = state.newId();
                b.owner = me.name;
                b.title = "_T_" + b.id;
                b.fileName = b.title + ".txt";
                b.data = (p.str(8) == null ? "" : p.str(8)).getBytes(StandardCharsets.UTF_8);
                b.time = now;
                state.blobs.put(b.id, b);
                note("Saved to your files as " + b.title);
                break;
            }
            case 174: {
                List<String> contacts = me.contacts();
                for (String c : contacts) {
                    state.deliver(0, me.name, c, p.str(8));
                }
                note("Shared with " + contacts.size() + " contacts");
                break;
            }
            case 178: {
                String to = State.lower(p.str(7));
                long amount = p.num(14, 0);
                String text = p.str(8);
                State.User r = state.user(0, to);
                if (r == null || r == me) {
                    note("No such user: " + to);
                } else if (amount <= 0 || amount > me.balance) {
                    note("Not sent: your balance is " + me.balance + " Ken");
                } else {
                    me.balance -= amount;
                    r.balance += amount;
                    send(counts(me));
                    sendCounts(state, to);
                    note("Sent " + amount + " Ken to " + to + ". Your balance: " + me.balance + " Ken");
                    state.deliver(0, me.name, to, "I sent you " + amount + " Ken"
                            + (text == null || text.length() == 0 ? "" : ": " + text));
                }
                break;
            }
            case 187:
                me.invisible = p.num(12, 0) == 3;
                state.announce(me);
                send(new OlaPacket(49));
                break;
            case 188:
                me.statusMsg = p.str(13);
                state.announce(me);
                break;
            default:
                break;
        }
    }

    // ---- sign in / out

    private void login(OlaPacket p, int net) {
        String name = State.lower(p.str(7));
        if (!state.checkPassword(name, p.str(2))) {
            send(new OlaPacket(89).str(77, "7").str(76, "Wrong user name or password"));
            return;
        }
        signOff(net);
        State.User u = state.user(net, name);
        if (u.endpoint != null) {
            u.endpoint.replaced(net);
        }
        if (net == 0) {
            user = name;
        } else {
            yahooUser = name;
        }
        u.endpoint = this;
        u.invisible = p.num(12, 1) == 2;
        u.lastSeen = System.currentTimeMillis();
        if (net == 0) {
            new Random().nextBytes(key);
            send(new OlaPacket(70).l(48, state.numericId(name)));
        }
        if (net == 0 && p.num(39, 0) == u.listVersion) {
            send(new OlaPacket(152));
        } else {
            send(list(new OlaPacket(97).b(53, net).i(218, 1).str(30, state.extraOptions).str(40, state.extraOptionsTitle), u));
        }
        if (net == 0) {
            send(new OlaPacket(151).raw(11, key));
            send(counts(u));
        }
        OlaPacket all = new OlaPacket(21).b(53, net);
        for (String id : u.contacts()) {
            State.User c = state.user(net, id);
            presence(all, c, state.shownOnline(c, name));
        }
        send(all);
        OlaPacket bans = new OlaPacket(10);
        for (String id : u.contacts()) {
            if (net == 0 && state.user(net, id).blocked.contains(name)) {
                bans.str(7, id).l(58, u.lastSeen);
            }
        }
        if (!bans.tags.isEmpty()) {
            send(bans);
        }
        if (!u.offline.isEmpty()) {
            OlaPacket r = new OlaPacket(6).b(53, net);
            for (State.Msg m : u.offline) {
                r.str(7, m.from).str(8, m.text).l(9, m.time);
            }
            u.offline.clear();
            send(r);
        }
        for (State.Blob b : u.pendingMedia) {
            send(media(b));
        }
        u.pendingMedia.clear();
        if (net == 1 && user != null) {
            State.User ola = state.user(0, user);
            OlaPacket sync = new OlaPacket(48).b(53, 1);
            for (String id : u.contacts()) {
                if (ola.groupOf(id) == null && !id.equals(user)) {
                    sync.str(7, id).str(22, u.alias(id));
                }
            }
            if (sync.tags.size() > 1) {
                send(sync);
            }
        }
        state.announce(u);
    }

    private void signOff(int net) {
        String name = me(net);
        if (name == null) {
            return;
        }
        State.User u = state.user(net, name);
        if (net == 0) {
            user = null;
            upload = null;
            for (State.Conference c : state.conferences.values()) {
                if (c.members.contains(name)) {
                    leave(c, name);
                }
            }
        } else {
            yahooUser = null;
        }
        if (u.endpoint == this) {
            u.endpoint = null;
            u.lastSeen = System.currentTimeMillis();
            state.announce(u);
        }
    }

    // ---- packet builders and helpers

    private OlaPacket list(OlaPacket p, State.User u) {
        for (Map.Entry<String, List<String>> g : u.groups.entrySet()) {
            p.str(21, g.getKey()).b(20, 0);
            for (String id : g.getValue()) {
                State.User c = state.user(u.net, id);
                int on = state.shownOnline(c, u.name) ? 2 : 0;
                p.str(7, id).str(22, u.alias(id)).l(58, c.lastSeen).b(62, 0).b(12, on).b(45, c.vip).b(38, on)
                        .str(13, c.statusMsg);
            }
        }
        return p;
    }

    // a contact as an item of the contact groups screen (S46, S47): 15 numeric id, 27 name, 205 kind, 18 price in
    // Ken (none here), 12 when blocked
    private OlaPacket item(OlaPacket p, State.User u, String id) {
        p.l(15, state.numericId(id)).str(27, u.alias(id)).i(205, 0).l(18, 0L);
        return u.blocked.contains(id) ? p.b(12, 1) : p;
    }

    // the id of a group of the contact groups screen: its place in the user's list
    private static long groupIndex(State.User u, String group) {
        return new ArrayList<String>(u.groups.keySet()).indexOf(group);
    }

    private OlaPacket presence(OlaPacket p, State.User c, boolean online) {
        p.str(7, c.name).b(12, online ? 2 : 0).b(45, c.vip);
        if (c.net == 0) {
            p.b(38, 0);
        }
        return p.str(13, c.statusMsg).l(58, c.lastSeen);
    }

    private void tellPresence(State.User u, String viewer) {
        State.User v = state.user(u.net, viewer);
        if (v != null && v.endpoint != null && v.groupOf(u.name) != null) {
            v.endpoint.presence(u.net, u, state.shownOnline(u, viewer));
        }
    }

    private static List<String> group(State.User u, String name) {
        List<String> g = u.groups.get(name);
        if (g == null) {
            g = new ArrayList<String>();
            u.groups.put(name, g);
        }
        return g;
    }

    private static boolean removeContact(State.User u, String id) {
        boolean found = false;
        for (List<String> g : u.groups.values()) {
            found |= g.remove(id);
        }
        return found;
    }

    private OlaPacket page(OlaPacket p, List<State.Msg> msgs, int page) {
        int end = Math.max(0, msgs.size() - PAGE * page);
        for (int k = Math.max(0, end - PAGE); k < end; k++) {
            State.Msg m = msgs.get(k);
            p.str(67, m.from).str(8, m.text).l(9, m.time).l(72, m.id).str(24, m.mediaId);
        }
        return p;
    }

    private OlaPacket members(State.Conference c) {
        OlaPacket p = new OlaPacket(85).l(100, c.id);
        for (String m : c.members) {
            State.User u = state.user(0, m);
            p.str(7, m).str(13, u.statusMsg).str(22, m).b(38, 0).b(45, u.vip);
        }
        return p;
    }

    /** Puts me in conference or listed room c: S84 to the other members, S85 (all members) to me. */
    private void enter(State.Conference c, State.User me) {
        c.invited.remove(me.name);
        for (String m : c.members) {
            OlaSession s = sessionOf(state, m);
            if (s != null && !m.equals(me.name)) {
                s.send(new OlaPacket(84).b(53, 0).l(100, c.id).str(7, me.name).str(13, me.statusMsg)
                        .b(45, me.vip).b(38, 0));
            }
        }
        c.members.add(me.name);
        send(members(c));
    }

    /** The listed room that room name "#" + id names (C166 enters it), or null. */
    private State.Conference listedRoom(String name) {
        for (State.Conference c : state.conferences.values()) {
            if (c.title != null && name.equals("#" + c.id)) {
                return c;
            }
        }
        return null;
    }

    /** Sends the invitation S31; false when the invitee is not online. */
    static boolean invite(State state, State.Conference c, String from, String to, String text) {
        OlaSession s = sessionOf(state, to);
        if (s == null) {
            return false;
        }
        c.invited.add(to);
        s.send(new OlaPacket(31).b(53, 0).str(7, from).str(8, text == null ? from + " invites you to a conference" : text)
                .l(25, c.id));
        return true;
    }

    private void leave(State.Conference c, String name) {
        c.members.remove(name);
        for (String m : c.members) {
            OlaSession s = sessionOf(state, m);
            if (s != null) {
                s.send(new OlaPacket(86).str(7, name).l(100, c.id));
            }
        }
    }

    private void sendChunk(int type, byte[] data, int n, String name, String title, String owner) {
        int parts = Math.max(1, (data.length + CHUNK - 1) / CHUNK);
        if (n < 0 || n >= parts) {
            return;
        }
        OlaPacket r = new OlaPacket(type).h(214, n);
        if (n == 0) {
            r.i(213, parts).i(37, data.length).str(27, name).str(24, title).str(7, owner);
        }
        send(r.raw(23, Arrays.copyOfRange(data, n * CHUNK, Math.min(data.length, n * CHUNK + CHUNK))));
    }

    private State.Blob findFile(String name, String title, boolean ownOnly) {
        State.Blob found = null;
        for (State.Blob b : state.blobs.values()) {
            if (b.title.equals(title) && (name.equals(b.owner) || !ownOnly && name.equals(b.peer))) {
                found = b;
            }
        }
        return found;
    }

    private void upload(OlaPacket p, State.User me, long now) {
        int part = (int) p.num(214, 0);
        if (part == 0) {
            upload = new State.Blob();
            upload.owner = me.name;
            upload.fileName = p.str(27);
            upload.title = p.str(24);
            if (upload.title == null || upload.title.length() < 2) {
                // a file's own name (a path or URL reduced to its last part), else a number of its own
                upload.title = "_" + (char) p.num(219, 'F') + "_" + (upload.fileName == null ? String.valueOf(state.newId())
                        : upload.fileName.substring(upload.fileName.lastIndexOf('/') + 1));
            }
            upload.peer = State.lower(p.str(7));
            if (upload.peer != null && (state.user(0, upload.peer) == null || upload.peer.equals(me.name))) {
                note("No such user: " + upload.peer + "; the file is kept in your files");
                upload.peer = null;
            }
            uploadParts = (int) Math.max(1, p.num(213, 1));
            uploadNext = 0;
            uploadData = new ByteArrayOutputStream();
        }
        if (upload == null || part != uploadNext || p.raw(23) == null) {
            return;
        }
        uploadData.write(p.raw(23), 0, p.raw(23).length);
        uploadNext++;
        if (uploadNext < uploadParts) {
            send(new OlaPacket(113).h(214, uploadNext));
            return;
        }
        State.Blob b = upload;
        upload = null;
        b.id = state.newId();
        b.data = uploadData.toByteArray();
        b.time = now;
        state.blobs.put(b.id, b);
        OlaPacket r = new OlaPacket(113).b(212, 1).str(24, b.title).i(37, b.data.length).l(9, now).l(15, now);
        if (b.peer != null) {
            r.l(200, b.id);
        }
        send(r);
        if (b.peer != null) {
            state.history(b.owner, b.peer).add(new State.Msg(state.newId(), b.owner, b.title, String.valueOf(b.id), now));
            State.User peer = state.user(0, b.peer);
            if (peer.blocked.contains(b.owner)) {
                return;
            }
            if (peer.endpoint != null) {
                ((OlaSession) peer.endpoint).send(media(b));
            } else {
                peer.pendingMedia.add(b);
            }
        }
    }

    static OlaPacket media(State.Blob b) {
        return new OlaPacket(39).b(53, 0).str(7, b.owner).str(24, b.title).l(200, b.id).i(37, b.data.length).l(9, b.time);
    }

    /** S71: the spins of the egg game (19) and the balance in Ken (32). */
    private static OlaPacket counts(State.User u) {
        return new OlaPacket(71).i(19, u.eggs).i(32, (int) u.balance);
    }

    static void sendCounts(State state, String name) {
        OlaSession s = sessionOf(state, name);
        if (s != null) {
            s.send(counts(state.user(0, name)));
        }
    }

    private static void countMove(State.User u, String opponent) {
        for (int k = u.savedGames.size() - 1; k >= 0; k--) {
            if (u.savedGames.get(k).opponent.equals(opponent)) {
                u.savedGames.get(k).moves++;
                return;
            }
        }
    }

    private static OlaPacket savedGames(State.User u, long now) {
        OlaPacket p = new OlaPacket(100);
        for (State.SavedGame g : u.savedGames) {
            p.str(207, g.opponent).l(200, now - g.start).i(205, g.moves);
        }
        return p;
    }

    private OlaPacket profile(State.User u) {
        return new OlaPacket(11).str(7, u.name).str(22, u.name).str(4, u.statusMsg).l(58, u.lastSeen).b(219, 0);
    }

    private void vote(String poll, int index) {
        List<String> options = state.pollOptions.get(poll);
        if (options == null) {
            note("No such poll: " + poll);
            return;
        }
        int[] votes = state.pollVotes.get(poll);
        if (index >= 0 && index < votes.length) {
            votes[index]++;
        }
        OlaPacket p = new OlaPacket(35);
        for (int k = 0; k < options.size(); k++) {
            p.str(29, poll).str(28, options.get(k)).b(70, Math.min(votes[k], 127));
        }
        send(p);
    }

    /** The server's pages (C170 address, C116 value and, for the rooms, the page number 34: PAGE rooms a page). */
    private void page(State.User me, String address, int number, long now) {
        String a = address == null ? "" : address.trim();
        if (a.length() == 0) {
            OlaPacket p = new OlaPacket(116).b(31, 0);
            String[] pages = { "Rooms", "rooms", "Games", "games", "Saved games", "saved", "Polls", "polls",
                "My files", "files", "Balance", "balance", "Profile", "profile", "Help", "help" };
            for (int k = 0; k < pages.length; k += 2) {
                p.str(29, pages[k]).str(30, pages[k + 1]);
            }
            send(p);
        } else if (a.equals("rooms")) {
            OlaPacket p = new OlaPacket(81);
            int k = 0;
            for (State.Conference c : state.conferences.values()) {
                if (c.title != null && k++ / PAGE == number) {
                    p.l(100, c.id).str(101, c.title).str(104, c.description).b(107, c.password != null ? 2 : 0);
                }
            }
            for (State.Room r : state.rooms.values()) {
                if (k++ / PAGE == number) {
                    p.l(100, r.id).str(101, r.name).str(104, "members: " + r.members.size()).b(107, r.password != null ? 2 : 0);
                }
            }
            // past the last page an empty list: the phone keeps the one it shows
            send(p.tags.isEmpty() && number == 0 ? new OlaPacket(117).str(8, "No rooms yet") : p);
        } else if (a.equals("games")) {
            OlaPacket p = new OlaPacket(101).l(200, now);
            for (Map.Entry<Long, State.GameFile> g : state.games.entrySet()) {
                if (!me.deletedGames.contains(g.getKey())) {
                    p.str(28, g.getValue().name).l(65, g.getKey());
                }
            }
            send(p);
        } else if (a.equals("saved")) {
            send(savedGames(me, now));
        } else if (a.equals("polls")) {
            OlaPacket p = new OlaPacket(116).b(31, 2);
            for (String poll : state.pollOptions.keySet()) {
                p.str(29, poll).str(30, "poll:" + poll);
            }
            send(p);
        } else if (a.startsWith("poll:")) {
            vote(a.substring(5), -1);
        } else if (a.equals("files")) {
            OlaPacket p = new OlaPacket(23).l(200, now);
            for (State.Blob b : state.blobs.values()) {
                if (me.name.equals(b.owner) || me.name.equals(b.peer)) {
                    p.str(7, b.owner).str(24, b.title).l(15, b.time).l(9, b.time).i(37, b.data.length);
                }
            }
            send(p);
        } else if (a.equals("balance")) {
            send(new OlaPacket(117).str(8, "Balance: " + me.balance + " Ken\nVIP: " + (me.vip >= 2 ? "yes" : "no")));
        } else if (a.equals("profile")) {
            send(profile(me));
        } else {
            boolean help = a.equals("help") || a.startsWith("ola/help/");
            send(new OlaPacket(117).str(8, (help ? "" : "No page " + a + " on this server.\n")
                    + "Pages: rooms, games, saved, polls, files, balance, profile."));
        }
    }
}
