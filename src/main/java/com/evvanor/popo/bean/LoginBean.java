package com.evvanor.popo.bean;

/**
 * Reply to login: the user's id, the token later calls send, and perfect (0 = profile still to
 * fill in, 1 = complete, 2 = under review).
 */
public class LoginBean extends UnifiedBean {
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        int user_id;
        String token;
        int perfect;

        public int getUser_id() {
            return user_id;
        }

        public String getToken() {
            return token;
        }

        public int getPerfect() {
            return perfect;
        }
    }
}
