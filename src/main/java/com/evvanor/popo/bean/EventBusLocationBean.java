package com.evvanor.popo.bean;

/**
 * Event payload: a new location (as text) and its city name, for the home lists.
 */
public class EventBusLocationBean {

    String longitude;
    String latitude;
    String cityname;

    public EventBusLocationBean(String longitude, String latitude, String cityname) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.cityname = cityname;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getCityname() {
        return cityname;
    }
}
