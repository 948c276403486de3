package com.evvanor.popo.bean;

/**
 * Reply to checkPerfect: perfect is 1 when the profile is complete and 2 while it is under review.
 */
public class CheckPerfectBean {

    DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        int perfect;

        public int getPerfect() {
            return perfect;
        }
    }
}
