package com.evvanor.popo.bean;

/**
 * The plain server reply: a code (200 = ok) and a message, for calls that return no data. The
 * replies that carry data extend it.
 */
public class UnifiedBean {

    int code;
    String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
