/*
 * Holds the reply to a WeChat Pay order request, nested as data.content. The seven content fields
 * come back as strings. The screen reads them through the getters to fill the pay request. The
 * fields are named after the JSON keys because the parser matches by name, except for package.
 */
package com.evvanor.popo.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to createWechatPayment: the signed fields of a WeChat Pay request, copied as they are.
 * The JSON key "package" is a Java keyword, hence packageX.
 */
public class CreateWeChatPaymentBean extends UnifiedBean {
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        ContentBean content;

        public ContentBean getContent() {
            return content;
        }

        public static class ContentBean {
            String appid;
            String partnerid;
            String prepayid;
            /**
             * Maps the JSON key "package" onto packageX. Without it the field would stay null.
             */
            @SerializedName("package")
            String packageX;
            String noncestr;
            /**
             * The timestamp is kept as text, as the reply sends it, so it is not parsed into a
             * number here.
             */
            String timestamp;
            String sign;

            public String getAppid() {
                return appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getPackageX() {
                return packageX;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public String getSign() {
                return sign;
            }
        }
    }
}
