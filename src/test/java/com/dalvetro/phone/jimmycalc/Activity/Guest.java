/*
 * Connects a second player to the server over its own WebSocket, logs in as the given user id with
 * a 1000 message, and queues every incoming text frame as JSON in an inbox. Tests then send raw
 * JSON or free letters and pick replies out of the inbox by their code. While it waits, await runs
 * the app's main looper, so app-side callbacks keep running.
 */
package com.dalvetro.phone.jimmycalc.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketFactory;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import calcserver.CalcServer;

/** Another player on a raw socket to the stand-in: logged in (1000), in battles and private letters. */
public final class Guest {
    public final String userid;
    private final WebSocket socket;
    /**
     * The socket listener fills this on its own thread and await drains it on the test thread, so
     * it has to be a thread-safe blocking queue.
     */
    private final BlockingQueue<JSONObject> inbox = new LinkedBlockingQueue<>();

    public Guest(CalcServer server, String userid) throws Exception {
        this.userid = userid;
        // The listener is attached before connect, with a 5000 ms connect timeout, so the reply to
        // the login sent below reaches the inbox.
        socket = new WebSocketFactory().createSocket(server.url(), 5000).addListener(new WebSocketAdapter() {
            @Override
            public void onTextMessage(WebSocket websocket, String text) throws Exception {
                inbox.add(new JSONObject(text));
            }
        }).connect();
        socket.sendText(new JSONObject().put("code", "1000").put("userid", userid).toString());
        // The constructor fails unless the server answers the login with a 2000 whose result is 1.
        assertEquals(1, await("2000").getInt("result"));
    }

    public void send(String json) {
        socket.sendText(json);
    }

    /** Writes a free letter (1010) and waits for the stand-in's 2010. */
    public void write(String to, String content) throws Exception {
        socket.sendText(new JSONObject().put("code", "1010").put("fromid", userid).put("toid", to)
                .put("content", content).put("free", "1").put("pay", "0").toString());
        await("2010");
    }

    /** Waits for a message with this code, running the app's main looper meanwhile. */
    public JSONObject await(String code) throws InterruptedException {
        // At most 200 polls of 25 ms, about five seconds plus looper work, before the
        // AssertionError.
        for (int i = 0; i < 200; i++) {
            JSONObject m = inbox.poll(25, TimeUnit.MILLISECONDS);
            // Messages with any other code are dropped, not put back, so a later await for that
            // code will not find them.
            if (m != null && code.equals(m.optString("code"))) return m;
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("guest got no " + code);
    }

    public void close() {
        socket.disconnect();
    }
}
