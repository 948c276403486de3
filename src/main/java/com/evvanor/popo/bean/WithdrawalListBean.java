package com.evvanor.popo.bean;

import java.util.List;

/**
 * Reply to withdrawalList: one row per withdrawal, its kind as text, its time and its amount.
 */
public class WithdrawalListBean extends UnifiedBean {
    List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        String type_str;
        String create_time;
        String amount;

        public String getType_str() {
            return type_str;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getAmount() {
            return amount;
        }
    }
}
