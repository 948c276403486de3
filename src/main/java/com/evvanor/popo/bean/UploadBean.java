package com.evvanor.popo.bean;

/**
 * Reply to upload: the address under which the server keeps the uploaded file.
 */
public class UploadBean {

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
        String url;

        public String getUrl() {
            return url;
        }
    }
}
