package com.evvanor.popo.bean;

/**
 * Reply to createAliPayPayment: content is the order string handed to Alipay.
 */
public class CreatePaymentBean {

    int code;
    String msg;
    DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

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
