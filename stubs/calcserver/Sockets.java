/*
 * Stand-in for the app's game server, socket part (app/socket/WebSocketManager's peer), on the
 * served Java-WebSocket server: login by user id, random matching against one opponent (the room
 * closes at two), two-player rooms, relay of scores, leaving a room and private messages (stored
 * as letters of the HTTP part). Messages are JSON text with a "code", computed from what the
 * clients send; state is in memory.
 */
package calcserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

final class Sockets extends WebSocketServer {
    static final class Room {
        final String id, gameCode;
        final boolean random;
        final List<String> users = new ArrayList<>();
        /** No one joins once the room is full or its first score arrived. */
        boolean closed;

        Room(String id, boolean random, String gameCode) {
            this.id = id;
            this.random = random;
            this.gameCode = gameCode;
        }
    }

    final Api api;
    final CountDownLatch started = new CountDownLatch(1);
    final Map<String, WebSocket> online = new HashMap<>();
    final Map<WebSocket, String> who = new HashMap<>();
    final Map<String, Room> rooms = new HashMap<>();
    final Map<String, Room> roomOf = new HashMap<>();
    int nextRoom = 1, games;

    Sockets(Api api) {
        super(new InetSocketAddress("127.0.0.1", 0));
        this.api = api;
        setReuseAddr(true);
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        synchronized (api) {
            String user = who.remove(conn);
            if (user != null && online.get(user) == conn) {
                online.remove(user);
                leave(user);
            }
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        started.countDown();
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        JsonObject m;
        try {
            m = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        String user = Api.str(m, "userid");
        synchronized (api) {
            switch (Api.str(m, "code")) {
                case "1000": {
                    boolean known = api.user(user) != null;
                    if (known) {
                        online.put(user, conn);
                        who.put(conn, user);
                    }
                    send(conn, Api.put(new JsonObject(), "code", 2000), "result", known ? 1 : 0);
                    break;
                }
                case "1001": {
                    leave(user);
                    Room room = null;
                    for (Room r : rooms.values()) if (r.random && !r.closed) room = r;
                    if (room == null) room = open(String.valueOf(nextRoom++), true);
                    join(room, user);
                    JsonObject update = members(Api.put(new JsonObject(), "code", 2001, "gameCode", room.gameCode), room);
                    update.addProperty("roomid", Integer.parseInt(room.id));
                    broadcast(room, update);
                    break;
                }
                case "1011": {
                    leave(user);
                    Room room = open(user, false);
                    join(room, user);
                    send(conn, Api.put(new JsonObject(), "code", 2011, "roomid", room.id), "result", 1);
                    break;
                }
                case "1012": {
                    leave(user);
                    Room room = rooms.get(Api.str(m, "roomid"));
                    JsonObject success = Api.put(new JsonObject(), "code", 2012, "roomid", Api.str(m, "roomid"));
                    if (room == null || room.random || room.closed) {
                        // No such room to join: the list holds the guest alone, and the app sees no host.
                        Room alone = new Room(Api.str(m, "roomid"), false, "game1");
                        alone.users.add(user);
                        send(conn, members(success, alone), "gameCode", alone.gameCode);
                        break;
                    }
                    join(room, user);
                    room.closed = true;
                    broadcast(room, members(Api.put(success, "gameCode", room.gameCode), room));
                    break;
                }
                case "1002": {
                    Room room = rooms.get(Api.str(m, "roomid"));
                    if (room == null || !room.users.contains(user)) room = roomOf.get(user);
                    if (room == null) break;
                    room.closed = true;
                    JsonObject scores = Api.put(new JsonObject(), "code", 2002, "roomid", room.id);
                    scores.addProperty("userid", Api.num(m, "userid"));
                    scores.addProperty("score", Api.num(m, "score"));
                    broadcast(room, scores);
                    break;
                }
                case "1004":
                    leave(user);
                    break;
                case "1010": {
                    JsonObject sent = api.letter(Api.str(m, "fromid"), Api.str(m, "toid"), Api.str(m, "content"),
                            "1".equals(Api.str(m, "pay")));
                    send(conn, sent);
                    WebSocket to = online.get(Api.str(m, "toid"));
                    if ("1".equals(Api.str(sent, "result")) && to != null) {
                        send(to, Api.put(new JsonObject(), "code", 3000, "fromid", Api.str(sent, "fromid"),
                                "toid", Api.str(sent, "toid"), "content", Api.str(sent, "content"), "time", Api.str(sent, "time")));
                    }
                    break;
                }
                default:
                    // 1003 is the heartbeat: nothing to answer.
                    break;
            }
        }
    }

    /**
     * Java-WebSocket's selector can clear a connection's write interest just after a worker queued a
     * frame for it (a reply from onMessage racing the selector's write of the frame before), and the
     * frame then waits for the next send; so every 100 ms a connection that still has frames queued
     * is asked to write again. Runs until its thread is interrupted (CalcServer.stop).
     */
    void flush() {
        try {
            while (true) {
                Thread.sleep(100);
                for (WebSocket conn : getConnections()) if (conn.hasBufferedData()) onWriteDemand(conn);
            }
        } catch (InterruptedException stopped) {
        }
    }

    Room open(String id, boolean random) {
        Room room = new Room(id, random, "game" + (games++ % 9 + 1));
        rooms.put(id, room);
        return room;
    }

    void join(Room room, String user) {
        room.users.add(user);
        roomOf.put(user, room);
        if (room.random && room.users.size() >= 2) room.closed = true;
    }

    /** Takes a user out of their room; those left get 2004, and an empty room goes. */
    void leave(String user) {
        Room room = roomOf.remove(user);
        if (room == null) return;
        room.users.remove(user);
        if (room.users.isEmpty()) {
            rooms.remove(room.id);
        } else {
            broadcast(room, Api.put(new JsonObject(), "code", 2004, "userid", user));
        }
    }

    JsonObject members(JsonObject message, Room room) {
        JsonArray list = new JsonArray();
        for (String id : room.users) {
            Api.User u = api.user(id);
            JsonObject entry = Api.put(new JsonObject(), "userid", id, "image", u == null ? "" : u.image,
                    "nickname", u == null ? "" : u.nickname);
            entry.addProperty("score", 0);
            list.add(entry);
        }
        message.add("userList", list);
        return message;
    }

    void broadcast(Room room, JsonObject message) {
        for (String id : room.users) {
            WebSocket conn = online.get(id);
            if (conn != null) send(conn, message);
        }
    }

    static void send(WebSocket conn, JsonObject message, Object... pairs) {
        if (conn.isOpen()) conn.send(Api.put(message, pairs).toString());
    }
}
