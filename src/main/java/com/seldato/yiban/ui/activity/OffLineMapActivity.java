/*
 * Lists the cities that can be downloaded as offline maps and shows their download progress.
 * onCreate points the map SDK's storage at an app subfolder before it creates the
 * OfflineMapManager, which supplies the city list shared with the adapter. downloadCity starts a
 * download by city name. onDownload receives status callbacks, finds the city by name, writes its
 * progress or state into the shared list and refreshes the adapter.
 */
package com.seldato.yiban.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.amap.api.maps.offlinemap.OfflineMapManager.OfflineMapDownloadListener;
import com.amap.api.maps.offlinemap.OfflineMapStatus;
import com.seldato.yiban.R;
import com.seldato.yiban.adapter.OfflineMapAdapter;
import com.seldato.yiban.ui.BaseActivity;
import com.seldato.yiban.util.FileUtils;
import com.seldato.yiban.util.Logger;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class OffLineMapActivity extends BaseActivity implements OfflineMapDownloadListener {

    private OfflineMapManager offlineMapManager;

    private List<OfflineMapCity> offlineMapCities;

    @ViewInject(R.id.map_lv)
    private ListView mapList;
    private OfflineMapAdapter offLineMapAdapter;

    /**
     * Index of the city that status updates apply to; downloadCity sets it, and onDownload
     * overwrites it when a name matches.
     */
    private int selectedIndex;

    public void downloadCity(int index) {
        this.selectedIndex = index;
        try {
            // If the SDK throws AMapException, the trace is printed and nothing else happens;
            // selectedIndex has already been changed.
            offlineMapManager.downloadByCityName(offlineMapCities.get(index).getCity());
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_offline_map);
        titleMiddleTextView.setText(R.string.offline_map);
        try {
            // Set before the OfflineMapManager is built so that downloads use this folder; if
            // getting the folder throws, the field is left as it was and setup continues.
            MapsInitializer.sdcardDir = FileUtils.getSubDir(context, "offLineMap").getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        offlineMapManager = new OfflineMapManager(context, this);
        offlineMapCities = offlineMapManager.getOfflineMapCityList();

        offLineMapAdapter = new OfflineMapAdapter(context, offlineMapCities);
        mapList.setAdapter(offLineMapAdapter);
    }

    @Override
    public void onDownload(int status, int completeCode, String downName) {
        Logger.logHttpResponse("status：" + status + "--- completeCode：" + completeCode + "--- downName：" + downName);
        // The scan never breaks, so if several cities share the name the last one wins; if none
        // matches, the previous selectedIndex is used.
        for (int i = 0; i < offlineMapCities.size(); i++) {
            if (offlineMapCities.get(i).getCity().equals(downName)) {
                selectedIndex = i;
            }
        }
        switch (status) {
            case OfflineMapStatus.LOADING:
                // LOADING updates only the progress value and leaves the city's state as it is.
                offlineMapCities.get(selectedIndex).setCompleteCode(completeCode);
                break;
            case OfflineMapStatus.UNZIP:
                offlineMapCities.get(selectedIndex).setCompleteCode(completeCode);
                offlineMapCities.get(selectedIndex).setState(OfflineMapStatus.UNZIP);
                break;
            case OfflineMapStatus.SUCCESS:
                offlineMapCities.get(selectedIndex).setState(OfflineMapStatus.SUCCESS);
                break;
            default:
                break;
        }
        // The adapter is refreshed for every status, including statuses the switch ignores.
        offLineMapAdapter.notifyDataSetChanged();
    }
}
