/*
 * Holds the reply listing the profile's visitors: one read-only DataBean per visit, filled from
 * JSON keys of the same names.
 */
package com.evvanor.popo.bean;

import java.util.List;

/**
 * Reply to whoLookMe: the users who looked at the profile, and when.
 */
public class WhoLookMeBean extends UnifiedBean {
    /**
     * Stays null when the reply carries no data key.
     */
    List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        int user_id;
        String username;
        String portrait;
        /**
         * Kept as the server's text; nothing here parses it into a time.
         */
        String create_time;
        int gender;
        int member;
        int active;

        public int getUser_id() {
            return user_id;
        }

        public String getUsername() {
            return username;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getGender() {
            return gender;
        }

        public int getMember() {
            return member;
        }

        public int getActive() {
            return active;
        }
    }
}
