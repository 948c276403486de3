package com.evvanor.popo.bean;

import java.util.List;

/**
 * Reply to reappearance (type 1 = balance, 2 = 泡豆): the Alipay account, the totals and what may be
 * withdrawn, pd_scale (an integer as text) and the withdrawal history, rows as in WithdrawalListBean.
 */
public class ReappearanceListBean extends UnifiedBean {
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        String zfb;
        String zfb_realname;
        String surplus;
        String surplus_enable;
        String pd;
        String pd_enable;
        String pd_scale;
        List<WithdrawalListBean.DataBean> reappearance;

        public String getZfb() {
            return zfb;
        }

        public String getZfb_realname() {
            return zfb_realname;
        }

        public String getSurplus() {
            return surplus;
        }

        public String getSurplus_enable() {
            return surplus_enable;
        }

        public String getPd() {
            return pd;
        }

        public String getPd_enable() {
            return pd_enable;
        }

        public String getPd_scale() {
            return pd_scale;
        }

        public List<WithdrawalListBean.DataBean> getReappearance() {
            return reappearance;
        }
    }
}
