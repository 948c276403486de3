/*
 * Parses one user's profile reply as data. The scalar fields sit alongside three lists. Labels
 * reuse GetLabelBean.DataBean, so each has an id and label_name. Photos and videos share PicBean,
 * each with an id, a url and a status. Field names match the JSON keys and only getters exist, so
 * a parsed profile is read as-is.
 */
package com.evvanor.popo.bean;

import java.util.List;

/**
 * Reply to getUserInfo: one user's profile. city is the city's id and city_name its name;
 * distance is in metres, as text; label, pic and video are lists (status 1 = approved).
 */
public class GetUserInfoBean extends UnifiedBean {
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        int id;
        String username;
        String portrait;
        int gender;
        int age;
        String occupation;
        /**
         * A string holding the city's id. Use city_name for display.
         */
        String city;
        String city_name;
        String pd;
        String surplus;
        int member;
        String expired_time;
        int active;
        /**
         * Sent alongside distance and passed through unchanged.
         */
        int display_distance;
        String distance;
        int online;
        String wechat;
        /**
         * height and weight are text, so no unit or number is enforced here.
         */
        String height;
        String weight;
        /**
         * Uses the same item type as the label list reply, so ids from both match.
         */
        List<GetLabelBean.DataBean> label;
        List<PicBean> pic;
        /**
         * Videos use PicBean too, so url holds the video address.
         */
        List<PicBean> video;

        public int getId() {
            return id;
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

        public int getAge() {
            return age;
        }

        public String getOccupation() {
            return occupation;
        }

        public String getCity() {
            return city;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getPd() {
            return pd;
        }

        public String getSurplus() {
            return surplus;
        }

        public int getMember() {
            return member;
        }

        public String getExpired_time() {
            return expired_time;
        }

        public int getActive() {
            return active;
        }

        public int getDisplay_distance() {
            return display_distance;
        }

        public String getDistance() {
            return distance;
        }

        public int getOnline() {
            return online;
        }

        public String getWechat() {
            return wechat;
        }

        public String getHeight() {
            return height;
        }

        public String getWeight() {
            return weight;
        }

        public List<GetLabelBean.DataBean> getLabel() {
            return label;
        }

        public List<PicBean> getPic() {
            return pic;
        }

        public List<PicBean> getVideo() {
            return video;
        }
    }

    /**
     * One photo or video of the user.
     */
    public static class PicBean {
        int id;
        String url;
        /**
         * An int code, as sent by the server.
         */
        int status;

        public int getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public int getStatus() {
            return status;
        }
    }
}
