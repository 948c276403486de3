/*
 * Holds a list reply whose data is an array of moments, each with its own nested list of sign-ups.
 * Every DataBean field has a plain getter and setter, so a screen can read or overwrite a parsed
 * row in place; SignBean offers only getters. When Gson fills these classes, it matches each JSON
 * key to the field of the same name, so the snake_case names must not be renamed. Numbers the
 * reply leaves out stay 0, and strings or lists it leaves out stay null.
 */
package com.evvanor.popo.bean;

import java.util.List;

/**
 * Reply to myMoments: one user's moments with their sign-ups. city is the city's name, condition
 * and pic are joined with "|", create_time is "yyyy-MM-dd HH:mm:ss". mboo is set by the screen
 * (whose moments are shown) and never comes from the server.
 */
public class MyMomentsBean extends UnifiedBean {
    /**
     * Stays null when the reply has no data key, so getData can return null rather than an empty
     * list.
     */
    List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One moment as the list shows it. The setters store what they are given without any checking
     * or parsing.
     */
    public static class DataBean {
        int id;
        String username;
        String portrait;
        int gender;
        int active;
        int member;
        String city;
        String condition;
        String content;
        /**
         * Nothing here parses this text. To show it with GetTimeUtil.GetTimeFormatText, first
         * parse it into a Date with the pattern yyyy-MM-dd HH:mm:ss.
         */
        String create_time;
        /**
         * date and time are kept as two separate strings, and no format is checked here.
         */
        String date;
        String time;
        String theme;
        /**
         * String.split takes a regex, and "|" is a regex metacharacter, so it must be escaped. For
         * example, "a|b".split("\\|") gives a and b, while split("|") splits between every
         * character.
         */
        String pic;
        /**
         * These flags default to 0 when their key is missing, so a 0 from the server cannot be
         * told apart from an absent value.
         */
        int is_apply;
        int result;
        int status;
        /**
         * This is null when the reply has no sign key, and it is an empty list only when the
         * server sends an empty array.
         */
        List<SignBean> sign;
        int mboo;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public int getActive() {
            return active;
        }

        public void setActive(int active) {
            this.active = active;
        }

        public int getMember() {
            return member;
        }

        public void setMember(int member) {
            this.member = member;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCondition() {
            return condition;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTheme() {
            return theme;
        }

        public void setTheme(String theme) {
            this.theme = theme;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getIs_apply() {
            return is_apply;
        }

        public void setIs_apply(int is_apply) {
            this.is_apply = is_apply;
        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<SignBean> getSign() {
            return sign;
        }

        public void setSign(List<SignBean> sign) {
            this.sign = sign;
        }

        public int getMboo() {
            return mboo;
        }

        public void setMboo(int mboo) {
            this.mboo = mboo;
        }

        /**
         * One user who signed up to the moment.
         */
        public static class SignBean {
            /**
             * Read-only after parsing: no setters exist, so these values stay exactly as the reply
             * gave them, and user_id is 0 when its key is missing.
             */
            int user_id;
            String username;
            String portrait;
            String create_time;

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
        }
    }
}
