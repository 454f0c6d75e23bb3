// Stand-in for the Ola server and the Yahoo server: a small server on 127.0.0.1 that the MIDlet talks to instead
// of the real services. It listens on an Ola port (OlaSession) and a Yahoo YMSG port
// (YahooSession), keeps its own users and passwords, and does the real work for the client (State). Purchases
// and payments are never granted: only a test's own call on this object (setVip, setBalance) changes them.
// Run: java olaserver.OlaServer [--port N] [--yahoo-port N] [--users FILE]   (port 0 = a free port)
// then type console commands (help) on its standard input.
package olaserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OlaServer {
    final State state = new State();
    private final int requestedPort;
    private final int requestedYahooPort;
    private ServerSocket olaSocket;
    private ServerSocket yahooSocket;
    private final Set<Socket> links = new HashSet<Socket>();

    /** A server with the users name -> password (ports 0 = free ports). */
    public OlaServer(int port, int yahooPort, Map<String, String> users) {
        this.requestedPort = port;
        this.requestedYahooPort = yahooPort;
        for (Map.Entry<String, String> e : users.entrySet()) {
            state.addUser(e.getKey(), e.getValue());
        }
    }

    /** A server with the users of a file of "name password" lines; password changes are written back to it. */
    public OlaServer(int port, int yahooPort, File usersFile) throws IOException {
        this(port, yahooPort, readUsers(usersFile));
        state.usersFile = usersFile;
    }

    public static Map<String, String> readUsers(File file) throws IOException {
        Map<String, String> users = new LinkedHashMap<String, String>();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            String[] parts = line.trim().split("\\s+", 2);
            if (parts.length == 2 && !parts[0].startsWith("#")) {
                users.put(parts[0], parts[1].trim());
            }
        }
        return users;
    }

    public OlaServer start() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        olaSocket = new ServerSocket(requestedPort, 50, loopback);
        yahooSocket = new ServerSocket(requestedYahooPort, 50, loopback);
        accept(olaSocket, false);
        accept(yahooSocket, true);
        return this;
    }

    private void accept(final ServerSocket listener, final boolean yahoo) {
        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    while (true) {
                        Socket s = listener.accept();
                        s.setTcpNoDelay(true);
                        synchronized (links) {
                            links.add(s);
                        }
                        Thread session = new Thread(yahoo ? new YahooSession(OlaServer.this, s) : new OlaSession(OlaServer.this, s));
                        session.setDaemon(true);
                        session.start();
                    }
                } catch (IOException e) {
                    // listener closed by stop()
                }
            }
        }, yahoo ? "yahoo-accept" : "ola-accept");
        t.setDaemon(true);
        t.start();
    }

    void closed(Socket s) {
        synchronized (links) {
            links.remove(s);
        }
        try {
            s.close();
        } catch (IOException e) {
            // already closed
        }
    }

    public void stop() {
        try {
            olaSocket.close();
            yahooSocket.close();
        } catch (IOException e) {
            // already closed
        }
        Socket[] all;
        synchronized (links) {
            all = links.toArray(new Socket[0]);
        }
        for (Socket s : all) {
            closed(s);
        }
    }

    public int getPort() {
        return olaSocket.getLocalPort();
    }

    public int getYahooPort() {
        return yahooSocket.getLocalPort();
    }

    // ---- admin API (tests and the console)

    public void addUser(String name, String password) {
        synchronized (state) {
            state.addUser(name, password);
        }
    }

    public String getPassword(String name) {
        synchronized (state) {
            return state.passwords.get(State.lower(name));
        }
    }

    /** Signed in on the Ola link (network 0) or on Yahoo (network 1). */
    public boolean isOnline(String name, int network) {
        synchronized (state) {
            State.User u = state.user(network, State.lower(name));
            return u != null && u.endpoint != null;
        }
    }

    /** Grants or takes VIP (level 2, field 45) and shows it to the user's contacts. */
    public void setVip(String name, boolean vip) {
        synchronized (state) {
            State.User u = state.user(0, State.lower(name));
            u.vip = vip ? 2 : 0;
            state.announce(u);
        }
    }

    public void setBalance(String name, long amount) {
        synchronized (state) {
            state.user(0, State.lower(name)).balance = amount;
            OlaSession.sendCounts(state, State.lower(name));
        }
    }

    /** The spins of the egg game the user has. */
    public void setEggs(String name, int eggs) {
        synchronized (state) {
            state.user(0, State.lower(name)).eggs = eggs;
            OlaSession.sendCounts(state, State.lower(name));
        }
    }

    /** The next spin of the user wins this prize (the spins win nothing otherwise). */
    public void addPrize(String name, String code, String label) {
        synchronized (state) {
            state.user(0, State.lower(name)).prizes.add(new String[] { code, label });
        }
    }

    public long getBalance(String name) {
        synchronized (state) {
            return state.user(0, State.lower(name)).balance;
        }
    }

    /** The group of the user's Ola list that holds the contact, null if none. */
    public String getGroup(String name, String contact) {
        synchronized (state) {
            return state.user(0, State.lower(name)).groupOf(State.lower(contact));
        }
    }

    /** The name the user gave the contact (the contact's own name if none). */
    public String getAlias(String name, String contact) {
        synchronized (state) {
            return state.user(0, State.lower(name)).alias(State.lower(contact));
        }
    }

    /** Asks a signed-in Ola user a question (S89) that the phone answers (C89). */
    public void askVerification(String name, String code, String question) {
        synchronized (state) {
            OlaSession s = OlaSession.sessionOf(state, State.lower(name));
            if (s != null) {
                s.send(new OlaPacket(89).str(77, code).str(76, question));
            }
        }
    }

    /** "code:answer" of the last question the user answered, or null. */
    public String getVerification(String name) {
        synchronized (state) {
            return state.user(0, State.lower(name)).verification;
        }
    }

    /** The user blocked (1) or muted (2) the other one. */
    public boolean hasFlag(String name, String other, int flag) {
        synchronized (state) {
            State.User u = state.user(0, State.lower(name));
            return (flag == 1 ? u.blocked : u.muted).contains(State.lower(other));
        }
    }

    /** A room listed on the "rooms" page (S81) that anyone may join (C84); returns its id. */
    public long createRoom(String title, String description) {
        return createRoom(title, description, null);
    }

    /** A listed room entered only with this password (C166 "#" + its id, field 2); its state (S81 107) is 2. */
    public long createRoom(String title, String description, String password) {
        synchronized (state) {
            State.Conference c = state.conference(title, description);
            c.password = password;
            return c.id;
        }
    }

    /** Starts a conference of from and invites to (S31); returns its id, or 0 when to is not online. */
    public long invite(String from, String to, String text) {
        synchronized (state) {
            State.Conference c = state.conference(null, null);
            c.members.add(State.lower(from));
            return OlaSession.invite(state, c, State.lower(from), State.lower(to), text) ? c.id : 0;
        }
    }

    /** A notice (S96) to every signed-in Ola user. */
    public void notice(String text) {
        notice(text, System.currentTimeMillis());
    }

    /** A notice whose time (215) is the deadline of the licence: a later one makes the phone ask to update or unlock. */
    public void notice(String text, long deadline) {
        synchronized (state) {
            for (String name : state.passwords.keySet()) {
                OlaSession s = OlaSession.sessionOf(state, name);
                if (s != null) {
                    s.send(new OlaPacket(96).str(30, text).l(215, deadline).raw(11, s.key()));
                }
            }
        }
    }

    /** Forgets the session of a signed-in Ola user (S25): the phone asks what to do next. */
    public void resetSession(String name) {
        synchronized (state) {
            OlaSession s = OlaSession.sessionOf(state, State.lower(name));
            if (s != null) {
                s.send(new OlaPacket(25));
            }
        }
    }

    /** A game file of the catalogue (page "games", downloads C115/C176). */
    public void addGame(long id, String name, int version, byte[] data) {
        synchronized (state) {
            state.games.put(id, new State.GameFile(name, version, data));
        }
    }

    /** The options the server offers in the chat list ("wap:URL label", joined by '^'), and their menu title. */
    public void setOptions(String actions, String title) {
        synchronized (state) {
            state.extraOptions = actions;
            state.extraOptionsTitle = title;
            // they come with the contact list (S97): a new version of it makes every next sign-in fetch them
            for (State.User u : state.users(0).values()) {
                u.listVersion = state.newVersion();
            }
        }
    }

    public void addPoll(String id, String... options) {
        synchronized (state) {
            state.pollOptions.put(id, Arrays.asList(options));
            state.pollVotes.put(id, new int[options.length]);
        }
    }

    // ---- media (tests)

    /** A file from one user to another, stored and announced (S39) as their phone's upload would be. */
    public void sendFile(String from, String to, String title, byte[] data) {
        synchronized (state) {
            State.Blob b = new State.Blob();
            b.id = state.newId();
            b.owner = State.lower(from);
            b.peer = State.lower(to);
            b.title = title;
            b.fileName = title;
            b.data = data;
            b.time = System.currentTimeMillis();
            state.blobs.put(b.id, b);
            OlaSession s = OlaSession.sessionOf(state, b.peer);
            if (s != null) {
                s.send(OlaSession.media(b));
            } else {
                state.user(0, b.peer).pendingMedia.add(b);
            }
        }
    }

    /** The files a user stored or was sent: "title owner>peer size likes/dislikes/reports" each. */
    public List<String> getFiles(String name) {
        synchronized (state) {
            List<String> files = new ArrayList<String>();
            for (State.Blob b : state.blobs.values()) {
                if (State.lower(name).equals(b.owner) || State.lower(name).equals(b.peer)) {
                    files.add(b.title + " " + b.owner + ">" + b.peer + " " + b.data.length + " " + b.likes + "/"
                            + b.dislikes + "/" + b.reports);
                }
            }
            return files;
        }
    }

    /** The content of a file, found by its title. */
    public byte[] getFileData(String title) {
        synchronized (state) {
            for (State.Blob b : state.blobs.values()) {
                if (b.title.equals(title)) {
                    return b.data;
                }
            }
            return null;
        }
    }

    // ---- command line

    public static void main(String[] args) throws IOException {
        int port = 5050;
        int yahooPort = 5051;
        File users = null;
        for (int k = 0; k + 1 < args.length; k += 2) {
            if (args[k].equals("--port")) {
                port = Integer.parseInt(args[k + 1]);
            } else if (args[k].equals("--yahoo-port")) {
                yahooPort = Integer.parseInt(args[k + 1]);
            } else if (args[k].equals("--users")) {
                users = new File(args[k + 1]);
            } else {
                throw new IllegalArgumentException("unknown option " + args[k]);
            }
        }
        OlaServer server = users == null ? new OlaServer(port, yahooPort, new LinkedHashMap<String, String>())
                : new OlaServer(port, yahooPort, users);
        server.start();
        System.out.println("Ola stand-in on 127.0.0.1: Ola port " + server.getPort() + ", Yahoo port "
                + server.getYahooPort() + ", " + server.state.passwords.size() + " users. Type help.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            String[] w = line.trim().split("\\s+", 4);
            try {
                if (w[0].equals("quit")) {
                    break;
                } else if (w[0].equals("adduser") && w.length >= 3) {
                    server.addUser(w[1], w[2]);
                } else if (w[0].equals("invite") && w.length >= 3) {
                    long id = server.invite(w[1], w[2], w.length > 3 ? w[3] : null);
                    System.out.println(id == 0 ? w[2] + " is not online" : "conference " + id);
                } else if (w[0].equals("room") && w.length >= 2) {
                    String[] t = line.trim().substring(5).split("\\|", 3);
                    System.out.println("room " + server.createRoom(t[0].trim(), t.length > 1 ? t[1].trim() : null,
                            t.length > 2 ? t[2].trim() : null));
                } else if (w[0].equals("notice") && w.length >= 2) {
                    // a last word that is a number: the deadline, that many minutes from now
                    String[] t = line.trim().substring(7).split("\\s+(?=\\d+$)");
                    server.notice(t[0], System.currentTimeMillis() + (t.length > 1 ? Long.parseLong(t[1]) * 60000 : 0));
                } else if (w[0].equals("options") && w.length >= 2) {
                    String[] t = line.trim().substring(8).split("\\|", 2);
                    server.setOptions(t.length > 1 ? t[1].trim() : null, t[0].trim());
                } else if (w[0].equals("ask") && w.length >= 4) {
                    server.askVerification(w[1], w[2], w[3]);
                } else if (w[0].equals("vip") && w.length >= 3) {
                    server.setVip(w[1], w[2].equals("on"));
                } else if (w[0].equals("balance") && w.length >= 3) {
                    server.setBalance(w[1], Long.parseLong(w[2]));
                } else if (w[0].equals("eggs") && w.length >= 3) {
                    server.setEggs(w[1], Integer.parseInt(w[2]));
                } else if (w[0].equals("prize") && w.length >= 4) {
                    server.addPrize(w[1], w[2], line.trim().split("\\s+", 4)[3]);
                } else if (w[0].equals("game") && w.length >= 4) {
                    String[] t = line.trim().split("\\s+", 5);
                    server.addGame(Long.parseLong(t[1]), t[2], 1, Files.readAllBytes(new File(t[3]).toPath()));
                } else if (w[0].equals("poll") && w.length >= 3) {
                    String[] t = line.trim().split("\\s+");
                    server.addPoll(t[1], Arrays.copyOfRange(t, 2, t.length));
                } else if (w[0].equals("who")) {
                    for (String name : server.state.passwords.keySet()) {
                        System.out.println(name + (server.isOnline(name, 0) ? " ola" : "") + (server.isOnline(name, 1) ? " yahoo" : ""));
                    }
                } else {
                    System.out.println("commands: adduser NAME PASSWORD | invite FROM TO [TEXT] | room TITLE[|DESCRIPTION[|PASSWORD]]"
                            + " | notice TEXT [MINUTES] | options TITLE|wap::URL LABEL^... | ask USER CODE QUESTION"
                            + " | vip USER on|off | balance USER AMOUNT | eggs USER N | prize USER CODE LABEL"
                            + " | game ID NAME FILE"
                            + " | poll ID OPTION... | who | quit");
                }
            } catch (RuntimeException | IOException e) {
                System.out.println("error: " + e);
            }
        }
        if (line == null) {
            try {
                Thread.currentThread().join(); // no console: serve until killed
            } catch (InterruptedException e) {
                // stop
            }
        }
        server.stop();
    }
}
