package com.amap.api.location;

/**
 * Stand-in for AMap's location fix (AMap's location service is a device plus a cloud service these
 * machines lack): error code 0 with coordinates, city and address, or an AMap error code and info.
 */
public class AMapLocation {
    private final int errorCode;
    private final String errorInfo;
    private final double latitude;
    private final double longitude;
    private String city = "";
    private String address = "";

    AMapLocation(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        latitude = 0;
        longitude = 0;
    }

    AMapLocation(double latitude, double longitude) {
        errorCode = 0;
        errorInfo = "success";
        this.latitude = latitude;
        this.longitude = longitude;
    }

    void setAddress(String city, String address) {
        this.city = city == null ? "" : city;
        this.address = address == null ? "" : address;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }
}
