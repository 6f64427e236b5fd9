// Stand-in for the Baidu speech SDK's recogniser (the SDK is not served by any registry; see
// EventManagerFactory).
package com.baidu.speech;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * "asr.start" opens a session: "asr.ready", then, when a text is set, an "asr.partial"
 * partial_result. "asr.stop" ends it: an "asr.partial" final_result with the text and "asr.finish",
 * or, with no text set, an "asr.finish" that carries an error and no result. Events reach the
 * listeners on the main thread.
 */
public final class EventManager {
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean listening;

    EventManager() {
    }

    public void registerListener(EventListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(EventListener listener) {
        listeners.remove(listener);
    }

    /** Sends a command ("asr.start", "asr.stop"); the JSON parameters tune a real engine only. */
    public void send(String name, String params, byte[] data, int offset, int length) {
        String text = EventManagerFactory.recognizedText;
        if ("asr.start".equals(name)) {
            listening = true;
            emit("asr.ready", "{}");
            if (text != null) {
                emit("asr.partial", result("partial_result", text));
            }
        } else if ("asr.stop".equals(name) && listening) {
            listening = false;
            if (text != null) {
                emit("asr.partial", result("final_result", text));
                emit("asr.finish", "{\"error\":0,\"desc\":\"success\"}");
            } else {
                emit("asr.finish", "{\"error\":7,\"desc\":\"no speech recognized\"}");
            }
        }
    }

    private static String result(String type, String text) {
        try {
            return new JSONObject().put("result_type", type).put("best_result", text)
                    .put("results_recognition", new JSONArray().put(text)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void emit(final String name, final String params) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : listeners) {
                    listener.onEvent(name, params, null, 0, 0);
                }
            }
        });
    }
}
