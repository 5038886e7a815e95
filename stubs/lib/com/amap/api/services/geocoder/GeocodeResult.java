/*
 * Stand-in for the AMap search library's GeocodeResult (com.amap.api.services), which is not
 * served in a form that fits this app. The app asks for no forward geocoding, so it only needs
 * the type for its listener.
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
