package com.amap.api.services.geocoder;

/**
 * Stand-in for AMap's geocoding query (AMap's geocoding is a cloud service these machines lack): a
 * place name. Android's Geocoder takes no search area, so the area is not used.
 */
public class GeocodeQuery {
    final String locationName;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
    }
}
