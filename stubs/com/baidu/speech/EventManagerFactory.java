// Stand-in for the Baidu speech SDK's factory (the SDK is not served by any registry).
package com.baidu.speech;

import android.content.Context;

/**
 * Speech recognition needs a microphone and Baidu's cloud service, neither of which this host has:
 * the text that the "user said" is set by the host or a test with
 * {@link #setRecognizedText(String)}, and the recognisers made here report it as the real one
 * reports a recognised sentence.
 */
public final class EventManagerFactory {
    static volatile String recognizedText;

    private EventManagerFactory() {
    }

    /** A recogniser; the name says which engine ("asr" is speech-to-text, the only one used). */
    public static EventManager create(Context context, String name) {
        return new EventManager();
    }

    /** The text that the next recognitions return; null: nothing is recognised. */
    public static void setRecognizedText(String text) {
        recognizedText = text;
    }
}
