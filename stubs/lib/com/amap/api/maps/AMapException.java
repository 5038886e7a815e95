/*
 * Stand-in for the AMap 3D map library's AMapException (com.amap.api.maps), whose served
 * versions don't fit this app: what the offline map manager throws for an unknown name.
 */
package com.amap.api.maps;

public class AMapException extends Exception {

    public AMapException(String message) {
        super(message);
    }
}
