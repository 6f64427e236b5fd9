package com.dalvetro.phone.jimmycalc.Bean;

/**
 * Bus event named by a key: "999" socket connected, or a WeChat login/logout text.
 */
public class Event {

    private final String key;

    public Event(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
