package com.evvanor.popo.bean;

/**
 * Reply to getPushRecordNumber: how many push records there are.
 */
public class GetPushRecordNumberBean {

    int code;
    DataBean data;

    public int getCode() {
        return code;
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
