/*
 * Shows a watch's latest known position on a 2D map. onCreate draws the last location saved in
 * preferences straight away and fills in the watch's avatar and nickname. It then requests the
 * current position with the watch's IMEI and phone number, passing RealLocationCallback to receive
 * the reply. showLocationOnMap clears the map, centres it on the point and adds one marker, and
 * tapping that marker shows the address and time again. The MapView's create, resume, pause, save
 * and destroy calls are forwarded from the activity's own lifecycle.
 */
package com.seldato.yiban.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.seldato.yiban.R;
import com.seldato.yiban.entity.RealLocationInfo;
import com.seldato.yiban.entity.WatchInfo;
import com.seldato.yiban.ui.BaseActivity;
import com.seldato.yiban.util.AppUtils;
import com.seldato.yiban.util.BitmapLoader;
import com.seldato.yiban.util.NetworkRequest;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 实时定位
 */
public class RealLocationActivity extends BaseActivity implements AMap.OnMarkerClickListener, GeocodeSearch.OnGeocodeSearchListener {

    @ViewInject(R.id.map_mv)
    private MapView mapView;

    @ViewInject(R.id.photo_iv)
    private ImageView photoView;

    @ViewInject(R.id.user_name_tv)
    private TextView userNameView;

    @ViewInject(R.id.address_tv)
    private TextView addressView;

    @ViewInject(R.id.time_tv)
    private TextView timeView;

    private AMap aMap;
    private WatchInfo watchInfo;

    /**
     * Location currently shown; seeded from preferences in onCreate and read by showLocationOnMap
     * and showAddressAndTime.
     */
    RealLocationInfo realLocationInfo;

    final void showLocationOnMap() {
        // An empty or null latitude means there is no position, so nothing is drawn and the
        // address and time labels keep their current text.
        if (!TextUtils.isEmpty(realLocationInfo.getLatitude())) {
            showAddressAndTime();
            // Clearing first removes the previous marker, so only one marker is ever shown.
            aMap.clear();

            // Coordinates are stored as strings; Double.valueOf throws NumberFormatException if
            // either one is not numeric.
            LatLng latLng = new LatLng(Double.valueOf(realLocationInfo.getLatitude()), Double.valueOf(realLocationInfo.getLongitude()));
            // CameraPosition takes the target, zoom 18, tilt 0 and bearing 30; the next call then
            // changes the zoom to 15 and keeps the centre.
            CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18, 0, 30));
            aMap.moveCamera(mCameraUpdate);

            aMap.moveCamera(CameraUpdateFactory.zoomTo(15f));

            // An anchor of (0.5, 0.5) puts the centre of the icon on the point rather than its
            // bottom edge.
            aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(latLng)
                    .title(realLocationInfo.getAddress())
                    .snippet("snippet")
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location))
                    .draggable(true));
        }
    }

    private void requestLocation() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("imeiNo", watchInfo.getImeiNo());
        params.addBodyParameter("phoneNo", watchInfo.getPhoneNo());
        NetworkRequest.sendRequest(context, "http://www.app-server.example/getCurrentPosition", params, RealLocationInfo.class, new RealLocationCallback(this));
    }

    private void showAddressAndTime() {
        addressView.setText(realLocationInfo.getAddress());
        timeView.setText(realLocationInfo.getTime());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_real_location);
        titleMiddleTextView.setText("实时定位");
        watchInfo = AppUtils.readWatchInfo(preferences);
        // The MapView must receive onCreate before getMap is called and the map is configured.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        aMap.setOnMarkerClickListener(this);
        realLocationInfo = AppUtils.readRealLocation(preferences);
        showLocationOnMap();
        // The watch info is read again into a local variable that hides the field with the same
        // name.
        WatchInfo watchInfo = AppUtils.readWatchInfo(preferences);
        BitmapLoader.getBitmapUtils(context).display(photoView, "http://www.app-server.example/userLogo/" + watchInfo.getAvatar());
        userNameView.setText(watchInfo.getNickname());
        requestLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int resultCode) {
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        showAddressAndTime();
        // Returning true marks the click as handled, so the map's default marker handling does not
        // run.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int resultCode) {
        // If reverse geocoding returns no result or no address, the address label keeps its text.
        if (result != null && result.getRegeocodeAddress() != null) {
            addressView.setText(result.getRegeocodeAddress().getFormatAddress());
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
