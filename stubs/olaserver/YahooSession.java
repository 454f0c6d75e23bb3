// Stand-in for the Yahoo server: one direct YMSG link on the Yahoo port (the client's PacketReceiver and
// PacketWriter.writeFrame). Sign-in with a challenge the client answers (service 87 then 84), refusal of a wrong
// password, the buddy list with groups (241 then 18), presence (198 online, 2 offline), messages between Yahoo
// users and offline messages (6), sign-out (2). Users and passwords are the server's one table; the Yahoo
// contact lists are the state's network 1, shared with Yahoo sign-ins made through the Ola link.
package olaserver;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class YahooSession implements Runnable, State.Endpoint {
    private final OlaServer server;
    private final State state;
    private final Socket socket;
    private final DataOutputStream out;
    private final int session = new Random().nextInt(Integer.MAX_VALUE);
    private String challenge;
    private String user;

    YahooSession(OlaServer server, Socket socket) throws IOException {
        this.server = server;
        this.state = server.state;
        this.socket = socket;
        this.out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
    }

    public void run() {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            while (true) {
                YahooFrame f = YahooFrame.read(in);
                synchronized (state) {
                    handle(f);
                }
            }
        } catch (IOException e) {
            // link closed
        } finally {
            synchronized (state) {
                signOff();
            }
            server.closed(socket);
        }
    }

    private void send(YahooFrame f) {
        try {
            synchronized (out) {
                f.write(out, session);
            }
        } catch (IOException e) {
            server.closed(socket);
        }
    }

    /** The answer the client must give: hex of (challenge + password).hashCode(). */
    static String response(String challenge, String password) {
        return Integer.toHexString((challenge + password).hashCode());
    }

    private void handle(YahooFrame f) {
        switch (f.service) {
            case 87:
                challenge = Long.toHexString(new Random().nextLong());
                send(new YahooFrame(87, 1).put("1", f.get("1")).put("13", "1").put("94", challenge));
                break;
            case 84: {
                String name = State.lower(f.get("0") != null ? f.get("0") : f.get("1"));
                String password = name == null ? null : state.passwords.get(name);
                if (password == null || challenge == null || !response(challenge, password).equals(f.get("6"))) {
                    send(new YahooFrame(84, -1).put("66", "13"));
                    server.closed(socket);
                    break;
                }
                login(name);
                break;
            }
            case 6:
                if (user != null && f.get("5") != null) {
                    String error = state.deliver(1, user, State.lower(f.get("5")), f.get("14"));
                    if (error != null) {
                        send(new YahooFrame(6, 1).put("4", "system").put("5", user).put("14", error));
                    }
                }
                break;
            case 2:
                signOff();
                send(new YahooFrame(2, -1));
                server.closed(socket);
                break;
            default:
                break; // keep-alive and the rest
        }
    }

    private void login(String name) {
        State.User u = state.user(1, name);
        if (u.endpoint != null) {
            u.endpoint.replaced(1);
        }
        user = name;
        u.endpoint = this;
        u.invisible = false;
        u.lastSeen = System.currentTimeMillis();
        YahooFrame list = new YahooFrame(241, 0);
        for (Map.Entry<String, List<String>> g : u.groups.entrySet()) {
            list.put("65", g.getKey());
            for (String id : g.getValue()) {
                list.put("7", id);
            }
        }
        if (u.groups.isEmpty()) {
            list.put("65", "Friends");
        }
        send(list);
        send(new YahooFrame(18, 0));
        YahooFrame online = new YahooFrame(198, 1);
        for (String id : u.contacts()) {
            State.User c = state.user(1, id);
            if (state.shownOnline(c, name)) {
                online.put("7", id).put("10", "0");
                if (c.statusMsg != null) {
                    online.put("19", c.statusMsg);
                }
            }
        }
        if (!online.keys.isEmpty()) {
            send(online);
        }
        if (!u.offline.isEmpty()) {
            YahooFrame f = new YahooFrame(6, 5);
            for (State.Msg m : u.offline) {
                f.put("31", "6").put("4", m.from).put("5", name).put("14", m.text).put("15", String.valueOf(m.time / 1000));
            }
            u.offline.clear();
            send(f);
        }
        state.announce(u);
    }

    private void signOff() {
        if (user == null) {
            return;
        }
        State.User u = state.user(1, user);
        user = null;
        if (u.endpoint == this) {
            u.endpoint = null;
            u.lastSeen = System.currentTimeMillis();
            state.announce(u);
        }
    }

    // ---- State.Endpoint

    public void message(int net, String from, String text, long time) {
        send(new YahooFrame(6, 1).put("4", from).put("5", user).put("14", text));
    }

    public void presence(int net, State.User who, boolean online) {
        if (!online) {
            send(new YahooFrame(2, 1).put("7", who.name));
            return;
        }
        YahooFrame f = new YahooFrame(198, 1).put("7", who.name).put("10", "0");
        send(who.statusMsg == null ? f : f.put("19", who.statusMsg));
    }

    public void replaced(int net) {
        signOff();
        send(new YahooFrame(2, -1));
        server.closed(socket);
    }
}
