package com.amap.api.location;

/** Stand-in for AMap's location listener (AMap's location service is a device plus a cloud service these machines lack). */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
