/*
 * Lets the user choose a location and submit it as a focus area for a watch. There are three ways
 * to choose one. A map tap runs a reverse geocode, which places a single marker and fills the
 * address, name and coordinates. A text search runs a POI search, which shows the results on the
 * map and in a bottom list handled by PoiChoiceListener. A marker tap copies that marker's
 * snippet, title and position into the same fields. The longitude and latitude fields are shared
 * state written by these paths and read by submitArea. Commit checks both text fields, then posts
 * the area with the user's stored mobile number to the add-area service, and AddAreaCallback
 * handles the reply.
 */
package com.seldato.yiban.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMap.OnMapClickListener;
import com.amap.api.maps2d.AMap.OnMarkerClickListener;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.overlay.PoiOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.seldato.yiban.R;
import com.seldato.yiban.common.Dialogs;
import com.seldato.yiban.common.MapPoints;
import com.seldato.yiban.common.ToastUtil;
import com.seldato.yiban.entity.FamilyNumberResponse;
import com.seldato.yiban.entity.WatchInfo;
import com.seldato.yiban.ui.BaseActivity;
import com.seldato.yiban.util.Logger;
import com.seldato.yiban.util.NetworkRequest;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class AddFocusAreaActivity extends BaseActivity implements OnMapClickListener, OnMarkerClickListener,
        OnGeocodeSearchListener, OnPoiSearchListener {

    private AMap aMap;
    @ViewInject(R.id.map_mv)
    private MapView mapView;
    @ViewInject(R.id.focus_area_edt)
    EditText focusAreaEdit;
    @ViewInject(R.id.search_edt)
    private EditText searchEdit;
    @ViewInject(R.id.area_name_edt)
    EditText areaNameEdit;
    private WatchInfo watchInfo;
    /**
     * Coordinates of the chosen point, sent with the area. They hold 0.0 until a map tap or a
     * marker tap sets them.
     */
    double longitude;
    double latitude;
    /**
     * The last query is kept so onPoiSearched can drop results that belong to an older search.
     */
    private PoiSearch.Query poiQuery;
    private PoiSearch poiSearch;
    /**
     * POIs from the latest matching search; showPoiChoices builds its list from these.
     */
    private List<PoiItem> poiItems;

    /**
     * 反地理编码查询
     */
    private void reverseGeocode(LatLng latLng) {
        // A new GeocodeSearch is made for each tap. The query uses a 200 m radius around the point
        // and AMAP coordinates, and the answer arrives in onRegeocodeSearched.
        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latLng.latitude, latLng.longitude), 200,
                GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    private void submitArea() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("imeiNo", watchInfo.getImeiNo());
        params.addBodyParameter("name", areaNameEdit.getText().toString());
        params.addBodyParameter("address", focusAreaEdit.getText().toString());
        params.addBodyParameter("longitude", longitude + "");
        params.addBodyParameter("latitude", latitude + "");
        // The user id is the stored "mobileNumber" preference, or an empty string if none is
        // stored.
        params.addBodyParameter("userId", preferences.getString("mobileNumber", ""));
        NetworkRequest.sendRequest(context, "http://www.watchapp.example/doAddArea", params,
                FamilyNumberResponse.class, new AddAreaCallback(this));
    }

    /**
     * 选择搜索
     */
    private void showPoiChoices() {
        // Only POIs with a non-empty snippet are offered. The array is built in the same order, so
        // choice i in the dialog is hasSnippetPoiItems.get(i): 10 results with 3 lacking a snippet
        // give 7 choices.
        List<PoiItem> hasSnippetPoiItems = new ArrayList<PoiItem>();
        for (PoiItem poiItem : poiItems) {
            if (!TextUtils.isEmpty(poiItem.getSnippet()))
                hasSnippetPoiItems.add(poiItem);
        }
        // The list is empty when every result lacks a snippet; then a toast asks for a valid
        // address and no dialog opens.
        if (hasSnippetPoiItems == null || hasSnippetPoiItems.size() == 0) {
            ToastUtil.showToast(context, "请搜索合法的地址！");
            return;
        }

        String[] addressArray = new String[hasSnippetPoiItems.size()];
        for (int i = 0; i < hasSnippetPoiItems.size(); i++) {
            addressArray[i] = hasSnippetPoiItems.get(i).getSnippet();
        }
        Dialogs.showBottomList(this, addressArray,
                new PoiChoiceListener(this, addressArray, hasSnippetPoiItems));
    }

    /**
     * POI信息查询
     */
    protected void searchPoi() {
        // Searches the typed keyword with an empty category and city, asking for the first page of
        // at most 10 results.
        poiQuery = new PoiSearch.Query(searchEdit.getText().toString(), "", "");
        poiQuery.setPageSize(10);
        poiQuery.setPageNum(0);
        poiSearch = new PoiSearch(this, poiQuery);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @OnClick({ R.id.search_ibtn, R.id.commit_btn })
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.search_ibtn:
                searchPoi();
                break;
            case R.id.commit_btn:
                // Only the two text fields are checked here, not whether coordinates were set.
                if (TextUtils.isEmpty(focusAreaEdit.getText().toString())) {
                    ToastUtil.showToast(context, "关注区域不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(areaNameEdit.getText().toString())) {
                    ToastUtil.showToast(context, "区域名称不能为空！");
                    return;
                }
                submitArea();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_add_focus_area);
        titleMiddleTextView.setText("添加关注区域");

        watchInfo = (WatchInfo) getIntent().getSerializableExtra("01");

        aMap = mapView.getMap();
        mapView.onCreate(savedInstanceState);
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);

        // The map starts at MapPoints.northLatLng; as elsewhere, zoomTo(15) replaces the zoom 18
        // given in the camera position.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(MapPoints.northLatLng,
                18, 0, 30));
        aMap.moveCamera(cameraUpdate);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));

        // Map taps start a reverse geocode and marker taps copy marker data into the form; both
        // are wired here.
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
    }

    @Override
    public void onMapClick(LatLng latLng) {
        reverseGeocode(latLng);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // For markers placed by a reverse geocode, the snippet is the formatted address and the
        // title is the district.
        focusAreaEdit.setText(marker.getSnippet());
        areaNameEdit.setText(marker.getTitle());
        longitude = marker.getPosition().longitude;
        latitude = marker.getPosition().latitude;
        // Returning true consumes the click.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onPoiItemDetailSearched(PoiItemDetail poiItemDetail, int rCode) {
    }

    @Override
    public void onPoiSearched(PoiResult result, int resultCode) {
        Logger.logMain("resultCode : " + resultCode);
        // Only result code 0 is handled; any other code is just logged.
        if (resultCode == 0) {
            if (result != null && result.getQuery() != null) {
                // Results are used only when they belong to the current poiQuery.
                if (result.getQuery().equals(poiQuery)) {
                    poiItems = result.getPois();
                    List<SuggestionCity> suggestionCities = result.getSearchSuggestionCitys();
                    if (poiItems != null && poiItems.size() > 0) {
                        // Clears the map, including any reverse-geocode marker, before the overlay
                        // adds one marker per POI. zoomToSpan then fits the view around all of
                        // them.
                        aMap.clear();
                        PoiOverlay poiOverlay = new PoiOverlay(aMap, poiItems);
                        poiOverlay.removeFromMap();
                        poiOverlay.addToMap();
                        poiOverlay.zoomToSpan();
                        showPoiChoices();
                    } else if (suggestionCities != null && suggestionCities.size() > 0) {
                        ToastUtil.showToast(context, "找不到相关搜索内容！");
                    } else {
                        ToastUtil.showToast(context, "找不到相关搜索内容！");
                    }
                }
            } else {
                ToastUtil.showToast(context, "找不到相关搜索内容！");
            }
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // Only a null result is skipped; rCode is not checked.
        if (regeocodeResult != null) {
            aMap.clear();
            // The marker is placed at the queried point itself, so it sits exactly where the user
            // tapped, not at a matched address point.
            LatLng selfPositionLatlng = new LatLng(regeocodeResult.getRegeocodeQuery().getPoint().getLatitude(),
                    regeocodeResult.getRegeocodeQuery().getPoint().getLongitude());
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(selfPositionLatlng,
                    18, 0, 30));
            aMap.moveCamera(cameraUpdate);
            aMap.moveCamera(CameraUpdateFactory.zoomTo(15));

            aMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .position(selfPositionLatlng)
                    .title(regeocodeResult.getRegeocodeAddress().getDistrict())
                    .snippet(regeocodeResult.getRegeocodeAddress().getFormatAddress())
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_blue)).draggable(true));

            // The form and coordinates are overwritten with the geocoded address, the district as
            // the default name, and the tapped point.
            focusAreaEdit.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
            areaNameEdit.setText(regeocodeResult.getRegeocodeAddress().getDistrict());
            longitude = selfPositionLatlng.longitude;
            latitude = selfPositionLatlng.latitude;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
}
