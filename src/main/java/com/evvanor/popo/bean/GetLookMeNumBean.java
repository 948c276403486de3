package com.evvanor.popo.bean;

/**
 * Reply to getLookMeNum: how many users looked at the profile.
 */
public class GetLookMeNumBean extends UnifiedBean {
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
