package com.evvanor.popo.bean;

/**
 * Reply to getLookMeNum: how many users looked at the profile.
 */
public class GetLookMeNumBean {

    int code;
    String msg;
    DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        int count;

        public int getCount() {
            return count;
        }
    }
}
