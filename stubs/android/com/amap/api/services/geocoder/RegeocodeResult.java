package com.amap.api.services.geocoder;

/** Stand-in for AMap's reverse geocoding answer (AMap's geocoding is a cloud service these machines lack); the stand-in makes no reverse search. */
public class RegeocodeResult {
}
