package com.evvanor.popo.bean;

/**
 * Reply to createAliPayPayment: content is the order string handed to Alipay.
 */
public class CreatePaymentBean extends UnifiedBean {
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        String content;

        public String getContent() {
            return content;
        }
    }
}
