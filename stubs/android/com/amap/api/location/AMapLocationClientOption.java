package com.amap.api.location;

/**
 * Stand-in for AMap's location settings (AMap's location service is a device plus a cloud service
 * these machines lack). The stand-in reads whether an address is wanted; each start gives one fix
 * from the last known locations of all enabled providers, whatever the other settings say.
 */
public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    boolean needAddress = true;

    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setOnceLocation(boolean onceLocation) {
    }

    public void setOnceLocationLatest(boolean onceLocationLatest) {
    }

    public void setMockEnable(boolean mockEnable) {
    }

    public void setLocationCacheEnable(boolean locationCacheEnable) {
    }
}
