/*
 * Parses the invitation reply. It holds the two reward figures as text and a list of sharers for
 * the ranking. Each sharer's count and earnings are strings, so any sorting or summing needs
 * parsing first.
 */
package com.evvanor.popo.bean;

import java.util.List;

/**
 * Reply to getShareV: the invitation rewards (invite_man a percent, invite_woman yuan) and the ranking
 * of those who shared.
 */
public class GetShareVBean extends UnifiedBean {
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Both rewards stay as text, so "10" here is ten percent while invite_woman's "10" is ten
         * yuan.
         */
        String invite_man;
        String invite_woman;
        List<SharesBean> shares;

        public String getInvite_man() {
            return invite_man;
        }

        public String getInvite_woman() {
            return invite_woman;
        }

        public List<SharesBean> getShares() {
            return shares;
        }

        public static class SharesBean {
            String username;
            String portrait;
            /**
             * share_number and share_price are strings as sent.
             */
            String share_number;
            String share_price;

            public String getUsername() {
                return username;
            }

            public String getPortrait() {
                return portrait;
            }

            public String getShare_number() {
                return share_number;
            }

            public String getShare_price() {
                return share_price;
            }
        }
    }
}
