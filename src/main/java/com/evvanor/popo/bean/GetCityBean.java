package com.evvanor.popo.bean;

import java.util.List;

/**
 * Reply to getCity: the provinces, each with its id, its name and its cities.
 */
public class GetCityBean {

    int code;
    String msg;
    List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        int id;
        String name;
        List<CityBean.DataBean> city;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<CityBean.DataBean> getCity() {
            return city;
        }
    }
}
