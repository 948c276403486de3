package com.amap.api.services.geocoder;

/** Stand-in for AMap's geocoded address (AMap's geocoding is a cloud service these machines lack): its coordinates. */
public class GeocodeAddress {
    private final LatLonPoint latLonPoint;

    GeocodeAddress(LatLonPoint latLonPoint) {
        this.latLonPoint = latLonPoint;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}
