/*
 * Stand-in for the AMap search library's PoiItemDetail (com.amap.api.services), which is not
 * served in a form that fits this app. The stand-in searches no place details, so the app
 * only needs the type for its listener.
 */
package com.amap.api.services.poisearch;

public class PoiItemDetail {
}
