/*
 * Gson fills these fields by name from the reply's JSON, so each field name must match its key.
 * coin is a page-level value, and each MessageListDTO holds one letter's sender id, text and time.
 */
package com.dalvetro.phone.jimmycalc.Bean;

import java.util.List;

/**
 * A page of private letters (1031), read with Gson.
 */
public class PrivateLetterBean {

    private String coin;
    private List<MessageListDTO> messageList;

    public String getCoin() {
        return coin;
    }

    public List<MessageListDTO> getMessageList() {
        return messageList;
    }

    /**
     * One letter. A key missing from the JSON leaves its field null.
     */
    public static class MessageListDTO {
        private String fromid;
        private String content;
        private String time;

        public String getFromid() {
            return fromid;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }
    }
}
