/*
 * Keeps one app-wide WebSocket to the server alive and turns its text frames into EventBus events
 * or toasts. connect() and reconnectTask open the socket asynchronously with a SocketListener. On
 * success the listener starts the ping and heartbeat loops on the shared handler; on error or drop
 * it calls reconnect() unless closedByUser is set. reconnect() posts reconnectTask after a growing
 * delay, and only while the device reports an active network. Incoming frames are read for their
 * code field and parsed again into the matching event type. init() clears any earlier socket
 * before connect(), and disconnect() followed by release() ends a session.
 */
package app.socket;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;

import app.log.LogUtil;
import app.net.params.ThreadUtils;
import app.net.params.ViewUtils;
import app.prefs.UserPrefs;
import http.HttpManager;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.dalvetro.phone.jimmycalc.Bean.Event;
import com.dalvetro.phone.jimmycalc.Bean.SocketDoubleMatchingEvent;
import com.dalvetro.phone.jimmycalc.Bean.SocketDoubleMatchingSuccessEvent;
import com.dalvetro.phone.jimmycalc.Bean.SocketEvent;
import com.dalvetro.phone.jimmycalc.Bean.SocketExitTheRoomEvent;
import com.dalvetro.phone.jimmycalc.Bean.SocketMatchingEvent;
import com.dalvetro.phone.jimmycalc.Bean.SocketReceiveMessageEvent;
import com.dalvetro.phone.jimmycalc.Bean.SocketScoresEvent;
import com.dalvetro.phone.jimmycalc.Bean.SocketSendMessageEvent;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import quiz.CalcUtils;

import org.greenrobot.eventbus.EventBus;

public final class WebSocketManager {
    /**
     * Created lazily by getInstance() and shared by every caller.
     */
    public static WebSocketManager instance;
    /**
     * Set to 4 when a connect starts, 2 in onConnected and 3 on connect error or drop; reconnect()
     * schedules nothing while it is 4, so a pending attempt is not doubled.
     */
    public int connectState;
    /**
     * Attempts since the last success, reset by onConnected, init() and by reconnect() when no
     * network is seen; it drives the backoff delay.
     */
    public int reconnectCount = 0;
    /**
     * Cleared by disconnect() and onUiClosed().
     */
    public HashMap<Long, Object> cache = new HashMap<>();
    /**
     * Set by connect() and looked up again by reconnect() only from the fourth attempt on;
     * reconnectTask reuses whatever value it holds.
     */
    public String url;
    /**
     * Replaced on each connect; null before the first connect and after release().
     */
    public WebSocket socket;
    /**
     * Bound to the looper of the thread that builds the manager; every reconnect, ping and
     * heartbeat timer is posted here.
     */
    public Handler handler;
    /**
     * Set true by disconnect() before closing, so the resulting onDisconnected skips reconnecting;
     * each new connect sets it false again.
     */
    public boolean closedByUser;
    public Runnable reconnectTask;
    public Runnable heartbeatTask;
    /**
     * Pings sent since the last pong; the ping that brings it to 3 drops the connection.
     */
    public int pingMissCount;
    public Runnable pingTask;

    /**
     * The first call must come from a thread with a Looper, since the constructor creates a
     * Handler with no arguments.
     */
    public static WebSocketManager getInstance() {
        if (WebSocketManager.instance == null) {
            synchronized (WebSocketManager.class) {
                if (WebSocketManager.instance == null) {
                    WebSocketManager.instance = new WebSocketManager();
                }
            }
        }

        return WebSocketManager.instance;
    }

    public final void connect() {
        try {
            this.url = HttpManager.serverUrl("http://calc.example:666");
            Log.d("TAG", this.url);
            // 5000 ms connect timeout.
            WebSocket created = (new WebSocketFactory()).createSocket(this.url, 5000);
            // connectAsynchronously returns at once; success or failure arrives later through
            // SocketListener.
            this.socket = created.setFrameQueueSize(5).setMissingCloseFrameAllowed(false).addListener(this.new SocketListener()).connectAsynchronously();
            // Marks an attempt as pending, so reconnect() schedules nothing until a listener
            // callback changes the state.
            this.connectState = 4;
            this.closedByUser = false;
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Schedules one run of reconnectTask after a backoff delay, but only when a network is active,
     * a socket exists and is not open, and no attempt is pending.
     */
    public final void reconnect() {
        boolean connected = false;
        // The literal is the value of Context.CONNECTIVITY_SERVICE.
        ConnectivityManager cm = (ConnectivityManager) CALCApplication.instance.getSystemService("connectivity");
        if (cm != null) {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnected() && activeNetwork.getState() == NetworkInfo.State.CONNECTED) {
                connected = true;
            }
        }

        if (connected) {
            WebSocket current = this.socket;
            // A null socket (never connected, or released) or one still open schedules nothing.
            if (current != null && !current.isOpen() && this.connectState != 4) {
                ++this.reconnectCount;
                this.connectState = 4;
                this.pingMissCount = 0;
                // Stops the ping loop so that it does not act on the dead socket while the retry
                // waits.
                this.handler.removeCallbacks(this.pingTask);
                long delay = 3000L;
                // Attempts 1 to 3 wait 3 s; after that each attempt adds 3 s: attempt 4 waits 6 s,
                // attempt 5 waits 9 s, and attempt 22 reaches the 60 s cap.
                if (this.reconnectCount > 3) {
                    this.url = HttpManager.serverUrl("http://calc.example:666");
                    delay = 3000L * (long) (this.reconnectCount - 2);
                    if (delay > 60000L) {
                        delay = 60000L;
                    }
                }

                Log.d("TAG", String.format("准备开始第%d次重连,重连间隔%d -- url:%s", this.reconnectCount, delay, this.url));
                this.handler.postDelayed(this.reconnectTask, delay);
            }
        } else {
            // Without a network the count restarts at zero and nothing is scheduled, so the next
            // retry after a drop waits only 3 s.
            this.reconnectCount = 0;
        }

    }

    /**
     * A null socket or any exception while sending shows a data-error toast instead of reaching
     * the caller.
     */
    public final void send(String data) {
        try {
            WebSocket current = this.socket;
            if (current != null) {
                current.sendText(data);
                Log.d("json", data.toString());
                LogUtil.logDebug("发送数据:" + data);
            } else {
                ViewUtils.showToast("数据异常");
            }
        } catch (Exception e) {
            ViewUtils.showToast("数据异常");
            e.printStackTrace();
        }

    }

    /**
     * reconnect() itself does nothing if the socket is open or an attempt is already pending.
     */
    public final void ensureConnected() {
        if (!this.closedByUser) {
            this.reconnect();
        }

    }

    public final void disconnect() {
        if (this.socket != null) {
            Log.d("TAG", "主动断开连接");
            // Must be set before the socket closes, so that onDisconnected sees it and does not
            // reconnect.
            this.closedByUser = true;
            this.socket.disconnect();
            this.pingMissCount = 0;
            // Only the ping loop is cancelled here; the heartbeat and any queued reconnect stay
            // posted until release() or onUiClosed().
            this.handler.removeCallbacks(this.pingTask);
            this.cache.clear();
        }

    }

    /** Readies the manager for a new session before connect(): a socket left open by another screen goes first. */
    public final void init() {
        if (this.socket != null) {
            this.disconnect();
            this.release();
        }
        // Restarts the backoff so the new session's first retries wait 3 s.
        this.reconnectCount = 0;
    }

    /** After disconnect(): stops the timers and lets the old socket go, so that its late close starts no reconnect. */
    public final void release() {
        // A null token removes every pending post on this handler: reconnect, heartbeat and ping
        // alike.
        this.handler.removeCallbacksAndMessages((Object) null);
        if (this.socket != null) {
            this.socket.clearListeners();
            this.socket = null;
        }
    }

    /**
     * Cancels every pending timer but keeps the socket and its listener, so a later drop can still
     * schedule a reconnect.
     */
    public final void onUiClosed() {
        this.handler.removeCallbacksAndMessages((Object) null);
        if (this.cache != null) {
            Log.d("TAG", "界面关闭");
            this.cache.clear();
        }

    }

    public WebSocketManager() {
        Executors.newSingleThreadScheduledExecutor();
        this.handler = new Handler();
        new MessageErrorHandler();
        // Same setup as connect(), but it reuses the stored url instead of looking it up again.
        this.reconnectTask = new Runnable() {
            @Override
            public final void run() {
                try {
                    WebSocket created = (new WebSocketFactory()).createSocket(WebSocketManager.this.url, 5000);
                    WebSocketManager.this.socket = created.setFrameQueueSize(5).setMissingCloseFrameAllowed(false).addListener(WebSocketManager.this.new SocketListener()).connectAsynchronously();
                    WebSocketManager.this.connectState = 4;
                    WebSocketManager.this.closedByUser = false;
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        };
        // Sends a fixed JSON message with code 1003 every 30 s. The next run is posted only after
        // a send succeeds, so an exception, such as one from a null socket, ends the loop until
        // onConnected starts it again.
        this.heartbeatTask = new Runnable() {
            @Override
            public final void run() {
                try {
                    WebSocketManager.this.socket.sendText("{\n\t\"code\": \"1003\"\n}");
                    WebSocketManager.this.handler.postDelayed(this, 30000L);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        this.pingMissCount = 0;
        // Every 7 s sends a ping whose payload is the miss count after it is raised. With no
        // pongs, the pings at 7 s and 14 s carry 1 and 2; the one at 21 s carries 3 and closes the
        // socket without rescheduling, and onDisconnected then starts the retry.
        this.pingTask = new Runnable() {
            @Override
            public final void run() {
                WebSocket current = WebSocketManager.this.socket;
                // With no socket the loop ends without rescheduling.
                if (current != null) {
                    current.sendPing(String.valueOf(++WebSocketManager.this.pingMissCount));
                    if (WebSocketManager.this.pingMissCount >= 3) {
                        current.disconnect();
                        return;
                    }

                    WebSocketManager.this.handler.postDelayed(this, 7000L);
                }

            }
        };
    }

    public final class SocketListener extends WebSocketAdapter {
        @Override
        public final void onConnected(WebSocket webSocket, Map<String, List<String>> headers) throws Exception {
            super.onConnected(webSocket, headers);
            Log.d("TAG", "连接成功");
            WebSocketManager.this.connectState = 2;
            WebSocketManager.this.reconnectCount = 0;
            // Success resets the backoff and drops any retry still queued before the ping and
            // heartbeat loops start.
            WebSocketManager.this.handler.removeCallbacks(WebSocketManager.this.reconnectTask);
            WebSocketManager.this.handler.postDelayed(WebSocketManager.this.pingTask, 7000L);
            WebSocketManager.this.handler.postDelayed(WebSocketManager.this.heartbeatTask, 30000L);
            // Announces the new connection to EventBus subscribers with an Event carrying "999".
            EventBus.getDefault().post(new Event("999"));
        }

        @Override
        public final void onConnectError(WebSocket websocket, WebSocketException exception) throws Exception {
            super.onConnectError(websocket, exception);
            Log.d("TAG", "连接错误" + exception.getMessage().toString());
            // Leaving the pending state lets reconnect() pass its guard.
            WebSocketManager.this.connectState = 3;
            if (!WebSocketManager.this.closedByUser) {
                WebSocketManager.this.reconnect();
            }

        }

        @Override
        public final void onDisconnected(WebSocket webSocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) throws Exception {
            super.onDisconnected(webSocket, serverCloseFrame, clientCloseFrame, closedByServer);
            Log.d("TAG", "断开连接");
            // As in onConnectError, leaving state 4 lets reconnect() schedule a retry.
            WebSocketManager.this.connectState = 3;
            if (!WebSocketManager.this.closedByUser) {
                WebSocketManager.this.reconnect();
            }

        }

        @Override
        public final void onPingFrame(WebSocket webSocket, WebSocketFrame frame) throws Exception {
            super.onPingFrame(webSocket, frame);
            Log.d("TAG", "sendping");
        }

        @Override
        public final void onPongFrame(WebSocket websocket, WebSocketFrame frame) throws Exception {
            super.onPongFrame(websocket, frame);
            // A pong shows the link is alive, so the ping loop's miss count starts over.
            WebSocketManager.this.pingMissCount = 0;
            Log.d("TAG", "sendpong..." + frame.getPayloadText());
        }

        @Override
        public final void onTextMessage(WebSocket websocket, String text) throws Exception {
            super.onTextMessage(websocket, text);
            Log.d("TAG", "reserve.." + text);
            // The frame is parsed once as a SocketEvent to read its code and result; the matching
            // case parses the same text again into its own event type.
            SocketEvent socketEvent = (SocketEvent) CalcUtils.fromJson(text, SocketEvent.class);

            String code = socketEvent.getCode();
            int result;
            // Each case label is the String.hashCode of the code that its equals check then
            // confirms; strings that share a hash fail that check, and codes with no case are
            // ignored.
            switch (code.hashCode()) {
                case 1537214:
                    if (!code.equals("2000")) {
                        return;
                    }

                    // Result 1 forwards the event, 0 shows a login-failure toast on the UI thread,
                    // and any other value is dropped.
                    result = socketEvent.getResult();
                    if (result != 0) {
                        if (result == 1) {
                            EventBus.getDefault().post(socketEvent);
                        }
                    } else {
                        ThreadUtils.runOnUiThread(() -> ViewUtils.showToast("账号异常,用户登录失败"));
                    }
                    break;
                // Codes 2001, 2002, 2004, 2011, 2012 and 3000 are each posted to EventBus
                // unchanged once they have been parsed into their event type.
                case 1537215:
                    if (code.equals("2001")) {
                        SocketMatchingEvent matchingEvent = (SocketMatchingEvent) CalcUtils.fromJson(text, SocketMatchingEvent.class);
                        EventBus.getDefault().post(matchingEvent);
                    }
                    break;
                case 1537216:
                    if (code.equals("2002")) {
                        SocketScoresEvent scoresEvent = (SocketScoresEvent) CalcUtils.fromJson(text, SocketScoresEvent.class);
                        EventBus.getDefault().post(scoresEvent);
                    }
                    break;
                case 1537218:
                    if (code.equals("2004")) {
                        SocketExitTheRoomEvent exitEvent = (SocketExitTheRoomEvent) CalcUtils.fromJson(text, SocketExitTheRoomEvent.class);
                        EventBus.getDefault().post(exitEvent);
                    }
                    break;
                case 1537245:
                    if (code.equals("2010")) {
                        SocketSendMessageEvent sendEvent = (SocketSendMessageEvent) CalcUtils.fromJson(text, SocketSendMessageEvent.class);
                        result = sendEvent.getResult();
                        // -2, -1 and 0 each show an error toast on the UI thread and post nothing;
                        // 1 stores the new coin count as a string under User_Coin and then posts
                        // the event; other results are dropped.
                        switch (result) {
                            case -2:
                                ThreadUtils.runOnUiThread(new CoinShortageToast());
                                break;
                            case -1:
                                ThreadUtils.runOnUiThread(new BadWordToast(sendEvent));
                                break;
                            case 0:
                                ThreadUtils.runOnUiThread(new BlacklistToast());
                                break;
                            case 1:
                                UserPrefs.getInstance().putPref("User_Coin", String.valueOf(sendEvent.getCoin()));
                                EventBus.getDefault().post(sendEvent);
                        }
                    }
                    break;
                case 1537246:
                    if (code.equals("2011")) {
                        SocketDoubleMatchingEvent doubleMatchingEvent = (SocketDoubleMatchingEvent) CalcUtils.fromJson(text, SocketDoubleMatchingEvent.class);
                        EventBus.getDefault().post(doubleMatchingEvent);
                    }
                    break;
                case 1537247:
                    if (code.equals("2012")) {
                        SocketDoubleMatchingSuccessEvent matchingSuccessEvent = (SocketDoubleMatchingSuccessEvent) CalcUtils.fromJson(text, SocketDoubleMatchingSuccessEvent.class);
                        EventBus.getDefault().post(matchingSuccessEvent);
                    }
                    break;
                case 1567005:
                    if (code.equals("3000")) {
                        SocketReceiveMessageEvent receiveEvent = (SocketReceiveMessageEvent) CalcUtils.fromJson(text, SocketReceiveMessageEvent.class);
                        EventBus.getDefault().post(receiveEvent);
                    }
            }

        }
    }
}
