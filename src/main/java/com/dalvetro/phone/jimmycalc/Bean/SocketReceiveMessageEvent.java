/*
 * Carries one received message as five Strings (code, fromid, toid, content, time) with no
 * defaults. Each getter returns null until its setter is called, and no value is validated or
 * converted.
 */
package com.dalvetro.phone.jimmycalc.Bean;

public class SocketReceiveMessageEvent {

    private String code;
    private String fromid;
    private String toid;
    private String content;
    private String time;

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public String getFromid() {
        return fromid;
    }

    public String getTime() {
        return time;
    }

    public String getToid() {
        return toid;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFromid(String fromid) {
        this.fromid = fromid;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setToid(String toid) {
        this.toid = toid;
    }
}
