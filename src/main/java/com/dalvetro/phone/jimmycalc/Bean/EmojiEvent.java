package com.dalvetro.phone.jimmycalc.Bean;

/**
 * Bus event of an emoji chosen in the emoji screen: key names the screen that should send it
 * ("SquareActivity", "PrivateLetterActivity" or ""), the message is the emojis as [name] text.
 */
public class EmojiEvent {

    private final String key;
    private final String message;

    public EmojiEvent(String key, String message) {
        this.key = key;
        this.message = message;
    }

    public String getKey() {
        return key;
    }

    public String getMessgae() {
        return message;
    }
}
