package com.evvanor.popo.bean;

/**
 * Reply to looked: res 0 means the profile may be viewed; any other value asks for VIP.
 */
public class LookedBean extends UnifiedBean {
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        int res;

        public int getRes() {
            return res;
        }
    }
}
