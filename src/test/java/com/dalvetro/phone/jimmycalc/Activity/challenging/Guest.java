package com.dalvetro.phone.jimmycalc.Activity.challenging;

import static org.junit.Assert.assertEquals;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketFactory;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import calcserver.CalcServer;

/** A battle's second player: a raw socket to the stand-in, logged in (1000), as in WebSocketManagerTest. */
public final class Guest {
    public final String userid;
    private final WebSocket socket;
    private final BlockingQueue<JSONObject> inbox = new LinkedBlockingQueue<>();

    public Guest(CalcServer server, String userid) throws Exception {
        this.userid = userid;
        socket = new WebSocketFactory().createSocket(server.url(), 5000).addListener(new WebSocketAdapter() {
            @Override
            public void onTextMessage(WebSocket websocket, String text) throws Exception {
                inbox.add(new JSONObject(text));
            }
        }).connect();
        send("{\"code\":\"1000\",\"userid\":\"" + userid + "\",\"pass\":\"-\"}");
        assertEquals(1, gets("2000").getInt("result"));
    }

    public void send(String json) {
        socket.sendText(json);
    }

    /** The next message with this code (others are dropped). */
    public JSONObject gets(String code) throws Exception {
        for (JSONObject m; (m = inbox.poll(5, TimeUnit.SECONDS)) != null; ) {
            if (code.equals(m.optString("code"))) return m;
        }
        throw new AssertionError("guest got no " + code);
    }

    public void close() {
        socket.disconnect();
    }
}
