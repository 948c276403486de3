package com.evvanor.popo.bean;

/**
 * Reply to releaseMoments: is_first 1 when the user may post again; error_msg tells why a post
 * was refused (code other than 200).
 */
public class ReleaseMomentsBean extends UnifiedBean {
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        int is_first;
        String error_msg;

        public int getIs_first() {
            return is_first;
        }

        public String getError_msg() {
            return error_msg;
        }
    }
}
