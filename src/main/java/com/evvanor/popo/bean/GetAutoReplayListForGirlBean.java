package com.evvanor.popo.bean;

import java.util.List;

/**
 * Reply to getAutoReplayListForGirl: the auto replies offered, each a text.
 */
public class GetAutoReplayListForGirlBean extends UnifiedBean {
    List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        String content;

        public String getContent() {
            return content;
        }
    }
}
