package com.evvanor.popo.bean;

/**
 * Reply to getPushRecordNumber: how many push records there are.
 */
public class GetPushRecordNumberBean extends UnifiedBean {
    DataBean data;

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
