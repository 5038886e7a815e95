/*
 * Builds a two-level list of offline map downloads. Groups are provinces, with three made-up
 * groups at the top, and the children of each group are city entries stored in cityMap under the
 * group's index. initView gives each multi-city province its own group, whose first child is the
 * whole province turned into a city entry, and sorts the single-city provinces into the three top
 * groups. The expand, collapse and child-click listeners share groupExpanded, selectedGroup and
 * selectedChild with this activity. onDownload uses those selections to update the state of one
 * child or a whole group, then refreshes the adapter.
 */
package com.seldato.yiban.ui.activity;

import android.os.Bundle;
import android.widget.ExpandableListView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.amap.api.maps.offlinemap.OfflineMapManager.OfflineMapDownloadListener;
import com.amap.api.maps.offlinemap.OfflineMapProvince;
import com.amap.api.maps.offlinemap.OfflineMapStatus;
import com.seldato.yiban.R;
import com.seldato.yiban.ui.BaseActivity;
import com.seldato.yiban.util.FileUtils;
import com.seldato.yiban.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OffLineMapNewActivity extends BaseActivity implements OfflineMapDownloadListener {

    OfflineMapManager offlineMapManager = null;
    List<OfflineMapProvince> provinces = new ArrayList<OfflineMapProvince>();
    /**
     * Keys are Integer group positions: 0, 1 and 2 for the made-up groups and 3 and up for
     * provinces, matching each group's final index in provinces.
     */
    HashMap<Object, List<OfflineMapCity>> cityMap = new HashMap<Object, List<OfflineMapCity>>();
    boolean[] groupExpanded;
    /**
     * -1 means no selection; updateGroupState indexes cityMap with these two values.
     */
    int selectedGroup = -1;
    int selectedChild = -1;
    private MapView mapView;
    final OfflineMapExpandableAdapter expandableAdapter = new OfflineMapExpandableAdapter(this);
    /**
     * Progress from the latest LOADING or UNZIP callback; one value covers whatever is
     * downloading.
     */
    int downloadCompleteCode;

    private void initView() {

        // The MapView is only created here and released in onDestroy.
        mapView = new MapView(this);
        offlineMapManager = new OfflineMapManager(this, this);
        ExpandableListView mapListView = (ExpandableListView) findViewById(R.id.map_lv);
        mapListView.setGroupIndicator(null);


        offlineMapManager.getItemByProvinceName("安徽省").getCityList();


        provinces = offlineMapManager.getOfflineMapProvinceList();
        List<OfflineMapProvince> removeList = new ArrayList<OfflineMapProvince>();
        List<OfflineMapCity> cityList = new ArrayList<OfflineMapCity>();
        List<OfflineMapCity> borderList = new ArrayList<OfflineMapCity>();
        List<OfflineMapCity> outlineList = new ArrayList<OfflineMapCity>();
        for (int i = 0; i < provinces.size(); i++) {
            OfflineMapProvince province = provinces.get(i);
            List<OfflineMapCity> cities = new ArrayList<OfflineMapCity>();

            OfflineMapCity cityInfo = convertProvinceToCity(province);

            // A multi-city province gets its own group, with the whole-province entry first so
            // that child 0 stands for the entire province.
            if (province.getCityList().size() != 1) {
                cities.add(cityInfo);
                cities.addAll(province.getCityList());
                // The key gives this province's index after three groups are added at the front
                // and the single-city provinces before it are removed. For example, original index
                // 5 with two removed provinces ahead of it gives key 5 + 3 - 2 = 6.
                cityMap.put(i + 3 - removeList.size(), cities);
            } else {
                // Every single-city province first goes into cityList and is marked for removal
                // from the group list.
                cityList.add(cityInfo);
                removeList.add(province);
            }
        }
        OfflineMapProvince outLineProvince = new OfflineMapProvince();
        outLineProvince.setProvinceName("概要图");
        // Fixed positions 0, 1 and 2 match the cityMap keys assigned below.
        provinces.add(0, outLineProvince);
        OfflineMapProvince cityProvince = new OfflineMapProvince();
        cityProvince.setProvinceName("直辖市");
        provinces.add(1, cityProvince);
        OfflineMapProvince borderProvince = new OfflineMapProvince();
        borderProvince.setProvinceName("港澳");
        provinces.add(2, borderProvince);
        // Dropping the single-city provinces after the three inserts leaves each remaining
        // province at the index its cityMap key predicted.
        provinces.removeAll(removeList);
        // Among the removed provinces, names containing 香港 or 澳门 go to the border group and 全国概要图
        // goes to the outline group; these entries are also still in cityList.
        for (OfflineMapProvince p : removeList) {
            if (p.getProvinceName().contains("香港") || p.getProvinceName().contains("澳门")) {
                borderList.add(convertProvinceToCity(p));
            } else if (p.getProvinceName().contains("全国概要图")) {
                outlineList.add(convertProvinceToCity(p));
            }
        }
        try {
            // The same index is removed three times, so the entries originally at positions 4, 5
            // and 6 are dropped as later entries shift left; if the list is shorter, the exception
            // is printed and removal stops.
            cityList.remove(4);
            cityList.remove(4);
            cityList.remove(4);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }


        cityMap.put(0, outlineList);
        cityMap.put(1, cityList);
        cityMap.put(2, borderList);
        // One expanded flag per group, sized after the inserts and removals so that it matches the
        // group count.
        groupExpanded = new boolean[provinces.size()];
        mapListView.setAdapter(expandableAdapter);
        mapListView.setOnGroupCollapseListener(new OfflineMapGroupCollapseListener(this));

        mapListView.setOnGroupExpandListener(new OfflineMapGroupExpandListener(this));
        mapListView.setOnChildClickListener(new ChildClickListener(this));
    }

    private void updateGroupState(int state) {
        // In the three made-up groups each child is a separate download, so only the selected
        // child changes.
        if (selectedGroup == 0 || selectedGroup == 1 || selectedGroup == 2) {
            cityMap.get(selectedGroup).get(selectedChild).setState(state);
        } else if (selectedChild == 0) {
            for (int i = 0; i < cityMap.get(selectedGroup).size(); i++) {
                cityMap.get(selectedGroup).get(i).setState(state);
            }
        } else {
            cityMap.get(selectedGroup).get(selectedChild).setState(state);
        }
    }

    /**
     * Copies the name, size, progress, state and URL so that a province can be shown and tracked
     * as a single city row.
     */
    public OfflineMapCity convertProvinceToCity(OfflineMapProvince province) {
        OfflineMapCity city = new OfflineMapCity();
        city.setCity(province.getProvinceName());
        city.setSize(province.getSize());
        city.setCompleteCode(province.getcompleteCode());
        city.setState(province.getState());
        city.setUrl(province.getUrl());
        return city;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Set before the layout and the OfflineMapManager are created, so downloads use this
            // folder.
            MapsInitializer.sdcardDir = FileUtils.getSubDir(context, "offLineMap").getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.act_offline_map_new);
        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onDownload(int status, int completeCode, String downName) {

        switch (status) {
            case OfflineMapStatus.SUCCESS:
                Logger.logMain("OfflineMapStatus.SUCCESS");
                updateGroupState(OfflineMapStatus.SUCCESS);
                break;
            case OfflineMapStatus.LOADING:
                Logger.logMain("OfflineMapStatus.LOADING");
                // LOADING only records progress and leaves all states unchanged.
                downloadCompleteCode = completeCode;
                break;
            case OfflineMapStatus.UNZIP:

                downloadCompleteCode = completeCode;
                // The state change goes to the current selection, not to the entry named by
                // downName.
                updateGroupState(OfflineMapStatus.UNZIP);
                break;
            case OfflineMapStatus.WAITING:
                Logger.logMain("OfflineMapStatus.WAITING");
                break;
            case OfflineMapStatus.PAUSE:
                Logger.logMain("OfflineMapStatus.PAUSE");
                break;
            case OfflineMapStatus.STOP:
                Logger.logMain("OfflineMapStatus.STOP");
                break;
            case OfflineMapStatus.ERROR:
                Logger.logMain("OfflineMapStatus.ERROR");
                break;
            default:
                break;
        }
        // The adapter is refreshed after every status, including those that only log.
        expandableAdapter.notifyDataSetChanged();
    }

}
