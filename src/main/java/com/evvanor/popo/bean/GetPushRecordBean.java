package com.evvanor.popo.bean;

import java.util.List;

/**
 * Reply to getPushRecord: the push records, each with its content, time and reason.
 */
public class GetPushRecordBean extends UnifiedBean {
    List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        String content;
        String opera_time;
        String reason;

        public String getContent() {
            return content;
        }

        public String getOpera_time() {
            return opera_time;
        }

        public String getReason() {
            return reason;
        }
    }
}
