package com.amap.api.services.geocoder;

import java.util.List;

/** Stand-in for AMap's geocoding answer (AMap's geocoding is a cloud service these machines lack): the addresses found, best first. */
public class GeocodeResult {
    private final List<GeocodeAddress> geocodeAddressList;

    GeocodeResult(List<GeocodeAddress> geocodeAddressList) {
        this.geocodeAddressList = geocodeAddressList;
    }

    public List<GeocodeAddress> getGeocodeAddressList() {
        return geocodeAddressList;
    }
}
