package com.evvanor.popo.bean;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * A province as the city pickers list it (shown by its name); DataBean is one city, as the
 * dynamic-city list and getCity's reply hold it (id -1 stands for the whole country).
 */
public class CityBean implements IPickerViewData {

    int id;
    String province;

    public void setId(int id) {
        this.id = id;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    @Override
    public String getPickerViewText() {
        return province;
    }

    public static class DataBean {
        int id;
        String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
