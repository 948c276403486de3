package com.amap.api.services.geocoder;

/** Stand-in for AMap's coordinate pair (AMap's geocoding is a cloud service these machines lack). */
public class LatLonPoint {
    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
