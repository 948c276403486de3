/*
 * Parses the home list reply into cards, one DataBean per card. The fields are package-private and
 * keep the reply's snake_case key names. Parsing matches by field name, so renaming a field leaves
 * it at its default value: null, or 0 for ints. Unlike most replies here, every field has a
 * setter, so a screen can build or change a card itself. The numeric codes such as member, online,
 * active, status and display_distance are passed through as sent, with no meaning given to them
 * here.
 */
package com.evvanor.popo.bean;

import java.util.List;

/**
 * Reply to getHome: one row per user card. Here pic and video are the counts of a user's photos
 * and videos, and distance is in metres, as text.
 */
public class GetHomeBean extends UnifiedBean {
    /**
     * Null when the reply has no data key, so callers check it before looping.
     */
    List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        int id;
        String username;
        String portrait;
        int gender;
        int age;
        String occupation;
        String active_address;
        /**
         * Here city is free text, whereas GetUserInfoBean's city holds an id.
         */
        String city;
        int member;
        int online;
        int active;
        int status;
        /**
         * Sent next to distance, not derived from it.
         */
        int display_distance;
        /**
         * Text such as "1500" has to be parsed before it can be compared or turned into
         * kilometres.
         */
        String distance;
        /**
         * Plain counts. GetUserInfoBean carries the photos and videos themselves as lists.
         */
        int pic;
        int video;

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

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getOccupation() {
            return occupation;
        }

        public void setOccupation(String occupation) {
            this.occupation = occupation;
        }

        public String getActive_address() {
            return active_address;
        }

        public void setActive_address(String active_address) {
            this.active_address = active_address;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public int getMember() {
            return member;
        }

        public void setMember(int member) {
            this.member = member;
        }

        public int getOnline() {
            return online;
        }

        public void setOnline(int online) {
            this.online = online;
        }

        public int getActive() {
            return active;
        }

        public void setActive(int active) {
            this.active = active;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getDisplay_distance() {
            return display_distance;
        }

        public void setDisplay_distance(int display_distance) {
            this.display_distance = display_distance;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public int getPic() {
            return pic;
        }

        public void setPic(int pic) {
            this.pic = pic;
        }

        public int getVideo() {
            return video;
        }

        public void setVideo(int video) {
            this.video = video;
        }
    }
}
