/*
 * Parses the moment list reply for one city, one DataBean per moment. The poster's id, name,
 * portrait and codes sit flat beside the moment's own fields. Sign-ups use MyMomentsBean's
 * SignBean type, so both replies are read the same way. The fields keep the JSON key names and
 * have getters only, so rows are read-only once parsed.
 */
package com.evvanor.popo.bean;

import java.util.List;

/**
 * Reply to getMoments: the moments of a city. id is the moment and user_id its poster; name is the
 * city's name; sign lists the sign-ups as in MyMomentsBean.
 */
public class GetMomentsBean extends UnifiedBean {
    List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        int id;
        int user_id;
        String username;
        String portrait;
        int gender;
        int member;
        int active;
        /**
         * The city's name, not the poster's. The poster's name is username.
         */
        String name;
        String condition;
        String content;
        /**
         * The creation time and the moment's date and time come as three separate strings, with no
         * parsing here.
         */
        String create_time;
        String date;
        String time;
        String theme;
        /**
         * A single string, not a list, unlike GetUserInfoBean's pic.
         */
        String pic;
        /**
         * is_apply and result are ints passed through as the server sends them.
         */
        int is_apply;
        int result;
        /**
         * Null when the reply omits the key, so an empty list and a missing list can differ.
         */
        List<MyMomentsBean.DataBean.SignBean> sign;

        public int getId() {
            return id;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getUsername() {
            return username;
        }

        public String getPortrait() {
            return portrait;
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

        public String getName() {
            return name;
        }

        public String getCondition() {
            return condition;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getDate() {
            return date;
        }

        public String getTime() {
            return time;
        }

        public String getTheme() {
            return theme;
        }

        public String getPic() {
            return pic;
        }

        public int getIs_apply() {
            return is_apply;
        }

        public int getResult() {
            return result;
        }

        public List<MyMomentsBean.DataBean.SignBean> getSign() {
            return sign;
        }
    }
}
