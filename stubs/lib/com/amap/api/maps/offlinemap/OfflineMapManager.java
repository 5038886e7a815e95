/*
 * Stand-in for the AMap 3D map library's OfflineMapManager (com.amap.api.maps), whose served
 * versions don't fit this app (their download listener has three methods): offers the small
 * province list that the stand-in ships (offlinemap.txt). A download runs on a worker thread,
 * reports LOADING with a rising percentage, then UNZIP, then SUCCESS on the main thread, and
 * writes a small file per city under MapsInitializer.sdcardDir; a city whose file is there
 * counts as downloaded.
 */
package com.amap.api.maps.offlinemap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.MapsInitializer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Fakes each download: a worker thread sleeps 40 ms per step and posts LOADING at 20, 40, 60, 80
 * and 100 percent, then UNZIP; it then writes each city's name into that city's .dat file and
 * posts SUCCESS, or ERROR if a write fails and STOP if the thread is interrupted. Unlike AMap's
 * manager, which fetches map data over the network, nothing is fetched here.
 */
public class OfflineMapManager {
    private static final long STEP_MILLIS = 40;

    private final OfflineMapDownloadListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OfflineMapProvince> provinces = new ArrayList<OfflineMapProvince>();

    public OfflineMapManager(Context context, OfflineMapDownloadListener listener) {
        this.listener = listener;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    OfflineMapManager.class.getResourceAsStream("offlinemap.txt"), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.length() == 0 || line.startsWith("#")) {
                        continue;
                    }
                    String[] row = line.split("\t");
                    OfflineMapProvince province = getItemByProvinceName(row[0]);
                    if (province == null) {
                        province = new OfflineMapProvince();
                        province.setProvinceName(row[0]);
                        province.state = OfflineMapStatus.SUCCESS;
                        province.completeCode = 100;
                        provinces.add(province);
                    }
                    OfflineMapCity city = new OfflineMapCity();
                    city.setCity(row[1]);
                    city.setSize(Long.parseLong(row[2]));
                    if (mapFile(city).exists()) {
                        city.setState(OfflineMapStatus.SUCCESS);
                        city.setCompleteCode(100);
                    } else {
                        province.state = OfflineMapStatus.LOADING;
                        province.completeCode = 0;
                    }
                    province.cityList.add(city);
                    province.size += city.getSize();
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public ArrayList<OfflineMapProvince> getOfflineMapProvinceList() {
        return new ArrayList<OfflineMapProvince>(provinces);
    }

    public ArrayList<OfflineMapCity> getOfflineMapCityList() {
        ArrayList<OfflineMapCity> cities = new ArrayList<OfflineMapCity>();
        for (OfflineMapProvince province : provinces) {
            cities.addAll(province.cityList);
        }
        return cities;
    }

    public OfflineMapProvince getItemByProvinceName(String provinceName) {
        for (OfflineMapProvince province : provinces) {
            if (province.getProvinceName().equals(provinceName)) {
                return province;
            }
        }
        return null;
    }

    public void downloadByCityName(String cityName) throws AMapException {
        for (OfflineMapCity city : getOfflineMapCityList()) {
            if (city.getCity().equals(cityName)) {
                List<OfflineMapCity> cities = new ArrayList<OfflineMapCity>();
                cities.add(city);
                download(cityName, cities);
                return;
            }
        }
        throw new AMapException("无效的参数 - " + cityName);
    }

    public void downloadByProvinceName(String provinceName) throws AMapException {
        OfflineMapProvince province = getItemByProvinceName(provinceName);
        if (province == null) {
            throw new AMapException("无效的参数 - " + provinceName);
        }
        download(provinceName, new ArrayList<OfflineMapCity>(province.cityList));
    }

    private File mapFile(OfflineMapCity city) {
        return new File(MapsInitializer.sdcardDir, city.getCity() + ".dat");
    }

    private void download(final String name, final List<OfflineMapCity> cities) {
        new Thread() {
            @Override
            public void run() {
                try {
                    for (int percent = 20; percent <= 100; percent += 20) {
                        Thread.sleep(STEP_MILLIS);
                        report(OfflineMapStatus.LOADING, percent, name, cities);
                    }
                    Thread.sleep(STEP_MILLIS);
                    report(OfflineMapStatus.UNZIP, 100, name, cities);
                    for (OfflineMapCity city : cities) {
                        File file = mapFile(city);
                        file.getParentFile().mkdirs();
                        FileOutputStream out = new FileOutputStream(file);
                        try {
                            out.write((city.getCity() + "\n").getBytes("UTF-8"));
                        } finally {
                            out.close();
                        }
                    }
                    report(OfflineMapStatus.SUCCESS, 100, name, cities);
                } catch (IOException e) {
                    report(OfflineMapStatus.ERROR, 0, name, cities);
                } catch (InterruptedException e) {
                    report(OfflineMapStatus.STOP, 0, name, cities);
                }
            }
        }.start();
    }

    /**
     * Marks the entries and tells the listener, on the main thread.
     */
    private void report(final int status, final int completeCode, final String name,
                        final List<OfflineMapCity> cities) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (OfflineMapCity city : cities) {
                    city.setState(status);
                    city.setCompleteCode(completeCode);
                }
                for (OfflineMapProvince province : provinces) {
                    if (cities.containsAll(province.cityList)) {
                        province.state = status;
                        province.completeCode = completeCode;
                    }
                }
                listener.onDownload(status, completeCode, name);
            }
        });
    }

    public interface OfflineMapDownloadListener {
        void onDownload(int status, int completeCode, String downName);
    }
}
