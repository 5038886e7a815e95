/*
 * Part of the stand-in for the AMap search library (com.amap.api.services), whose server can't
 * be reached here: reads the small list of places that the stand-in ships in places.txt
 * (title, address, district, latitude, longitude, separated by tabs). Not a library class.
 */
package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ShippedPlaces {

    /**
     * Each row holds title, address, district, latitude and longitude.
     */
    public static List<String[]> read() {
        List<String[]> rows = new ArrayList<String[]>();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    ShippedPlaces.class.getResourceAsStream("places.txt"), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.length() > 0 && !line.startsWith("#")) {
                        rows.add(line.split("\t"));
                    }
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }
}
