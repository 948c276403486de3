package com.evvanor.popo.bean;

import java.util.List;

/**
 * Reply to getCity: the provinces, each with its id, its name and its cities.
 */
public class GetCityBean extends UnifiedBean {
    List<DataBean> data;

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
