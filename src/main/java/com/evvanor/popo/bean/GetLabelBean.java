package com.evvanor.popo.bean;

import java.util.List;

/**
 * Reply to getLabel: the personality labels offered for one sex, each with its id and name.
 */
public class GetLabelBean extends UnifiedBean {
    List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        int id;
        String label_name;

        public int getId() {
            return id;
        }

        public String getLabel_name() {
            return label_name;
        }
    }
}
