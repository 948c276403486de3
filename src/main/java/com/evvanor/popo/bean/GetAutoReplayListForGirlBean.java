package com.evvanor.popo.bean;

import java.util.List;

/**
 * Reply to getAutoReplayListForGirl: the auto replies offered, each a text.
 */
public class GetAutoReplayListForGirlBean {

    int code;
    String msg;
    List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        String content;

        public String getContent() {
            return content;
        }
    }
}
