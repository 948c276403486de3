package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AMap's geocoding search (AMap's geocoding is a cloud service these machines lack):
 * hands a place name on to the application's Geocoder ({@link #geocoder}, which a Robolectric test
 * feeds through its ShadowGeocoder). The listener gets, on the main thread, rCode 1000 with the
 * addresses found (an empty list when none), or {@link #SERVICE_ERROR} when the geocoder fails.
 */
public class GeocodeSearch {
    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private static final int SUCCESS = 1000;
    /** AMap's code for an unknown error. */
    private static final int SERVICE_ERROR = 1900;
    private static final int MAX_RESULTS = 5;
    private static Context geocoderContext;
    private static Geocoder geocoder;
    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    /** The one Geocoder of the application that the AMap stand-ins hand on to. */
    public static synchronized Geocoder geocoder(Context context) {
        Context application = context.getApplicationContext();
        if (geocoder == null || geocoderContext != application) {
            geocoder = new Geocoder(application);
            geocoderContext = application;
        }
        return geocoder;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        Geocoder geocoder = geocoder(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            geocoder.getFromLocationName(query.locationName, MAX_RESULTS, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    deliver(addresses);
                }

                @Override
                public void onError(String errorMessage) {
                    deliver(null);
                }
            });
        } else {
            try {
                deliver(geocoder.getFromLocationName(query.locationName, MAX_RESULTS));
            } catch (IOException e) {
                deliver(null);
            }
        }
    }

    /** Hands the addresses found, or null when the geocoder failed, to the listener. */
    private void deliver(List<Address> addresses) {
        List<GeocodeAddress> found = new ArrayList<>();
        if (addresses != null) {
            for (Address address : addresses) {
                found.add(new GeocodeAddress(new LatLonPoint(address.getLatitude(), address.getLongitude())));
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onGeocodeSearched(new GeocodeResult(found), addresses == null ? SERVICE_ERROR : SUCCESS);
            }
        });
    }
}
