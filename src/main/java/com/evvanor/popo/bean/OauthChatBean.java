package com.evvanor.popo.bean;

/**
 * Reply to oauthChat: result 0 = the chat must be unlocked, 1 or 2 = may chat, 3 = auto-reply chat,
 * 4 = same sex; count holds today's unlocks left (vip) and free unlocks left (free).
 */
public class OauthChatBean extends UnifiedBean {
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        int result;
        CountBean count;

        public int getResult() {
            return result;
        }

        public CountBean getCount() {
            return count;
        }
    }

    public static class CountBean {
        int vip;
        int free;

        public int getVip() {
            return vip;
        }

        public int getFree() {
            return free;
        }
    }
}
