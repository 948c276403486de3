package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import androidx.core.content.ContextCompat;

import com.amap.api.services.geocoder.GeocodeSearch;

import java.io.IOException;
import java.util.List;

/**
 * Stand-in for AMap's location client (AMap's location service is a device plus a cloud service
 * these machines lack). startLocation hands on to Android: the newest last known location of the
 * enabled providers (LocationManager), and its city and address from the application's Geocoder
 * ({@link GeocodeSearch#geocoder}). As on a device, the fix comes only after the next frame has been
 * drawn, once per start, on the main thread; or error 12 when the app lacks the location
 * permission, 13 when no location is known.
 */
public class AMapLocationClient {
    private static final int NO_PERMISSION = 12;
    private static final int NO_LOCATION = 13;
    private final Context context;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> Choreographer.getInstance().postFrameCallback(frameTimeNanos -> main.post(() -> {
            AMapLocation location = locate();
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        })));
    }

    /** Stops locating for good: a fix not yet delivered is dropped, and the listener let go. */
    public void onDestroy() {
        listener = null;
    }

    private AMapLocation locate() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return new AMapLocation(NO_PERMISSION, "缺少定位权限");
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            Location known = manager.getLastKnownLocation(provider);
            if (known != null && (newest == null || known.getTime() > newest.getTime())) {
                newest = known;
            }
        }
        if (newest == null) {
            return new AMapLocation(NO_LOCATION, "定位失败，没有可用的位置");
        }
        AMapLocation location = new AMapLocation(newest.getLatitude(), newest.getLongitude());
        if (option.needAddress) {
            try {
                List<Address> addresses = GeocodeSearch.geocoder(context).getFromLocation(newest.getLatitude(), newest.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    location.setAddress(addresses.get(0).getLocality(), addresses.get(0).getAddressLine(0));
                }
            } catch (IOException e) {
                // the geocoder service is unavailable: the fix keeps an empty city and address
            }
        }
        return location;
    }
}
