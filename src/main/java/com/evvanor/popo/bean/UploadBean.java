package com.evvanor.popo.bean;

/**
 * Reply to upload: the address under which the server keeps the uploaded file.
 */
public class UploadBean extends UnifiedBean {
    DataBean data;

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
