/*
 * Main dashboard: shows the last stored location of the current watch on a fixed map, the wearer's
 * profile, an unread message count, and tiles that open the other screens. onCreate registers a
 * broadcast receiver for the home action, sets the push alias to the stored mobile number and
 * configures the map. Each onResume reloads the watch list and unread count from the server and
 * redraws the map from the location saved in preferences. MapView's lifecycle methods are
 * forwarded from the matching activity ones. updateUserInfo fills the profile views from stored
 * watch info and is package-private, so other classes in this package can call it.
 */
package com.seldato.yiban.ui.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.seldato.yiban.R;
import com.seldato.yiban.entity.BaseWatchListResponse;
import com.seldato.yiban.entity.MessageUnreadCountResponse;
import com.seldato.yiban.entity.RealLocationInfo;
import com.seldato.yiban.entity.WatchInfo;
import com.seldato.yiban.receiver.MyJPushReceiver;
import com.seldato.yiban.ui.BaseActivity;
import com.seldato.yiban.util.AppUtils;
import com.seldato.yiban.util.BitmapLoader;
import com.seldato.yiban.util.NetworkRequest;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class HomeActivity extends BaseActivity implements
        AMap.OnMapClickListener,
        AMap.OnMarkerClickListener {
    @ViewInject(R.id.map_mv)
    private MapView mapView;
    @ViewInject(R.id.user_photo_iv)
    private ImageView userPhoto;
    @ViewInject(R.id.user_name_tv)
    private TextView userName;
    @ViewInject(R.id.user_interest_tv)
    private TextView userInterest;
    @ViewInject(R.id.user_height_tv)
    private TextView userHeight;
    @ViewInject(R.id.user_weight_tv)
    private TextView userWeight;
    @ViewInject(R.id.user_age_tv)
    private TextView userAge;
    @ViewInject(R.id.message_count_tv)
    TextView messageCountView;

    private AMap aMap;

    private RealLocationInfo locationInfo;

    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired or the
     * receiver leaks.
     */
    private HomeReceiver unreadReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_home);
        unreadReceiver = new HomeReceiver(this);
        registerReceiver(unreadReceiver, new IntentFilter("com.seldato.receiver.home"));
        // The alias is the stored mobile number, or null when none is saved; JPushAliasCallback
        // receives the outcome.
        JPushInterface.setAlias(this, preferences.getString("mobileNumber", null), new JPushAliasCallback(this));
        MyJPushReceiver.openMessageCenterFromPending(context);
        aMap = mapView.getMap();
        // With zoom controls and zoom and scroll gestures off, the map acts as a static preview; a
        // tap anywhere goes to RealLocationActivity through onMapClick.
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setZoomGesturesEnabled(false);
        aMap.getUiSettings().setScrollGesturesEnabled(false);
        aMap.setOnMapClickListener(this);
        aMap.setOnMarkerClickListener(this);
        // MapView needs onCreate forwarded with the saved state before it is used further;
        // onResume, onPause, onSaveInstanceState and onDestroy below complete the set.
        mapView.onCreate(savedInstanceState);
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        unregisterReceiver(unreadReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Data is refreshed on every resume, so coming back from any opened screen shows the
        // current list, location and count.
        loadWatchList();
        // locationInfo is read here before updateMap, which reads it without a null check.
        locationInfo = AppUtils.readRealLocation(preferences);
        updateMap();
        loadUnreadCount();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        Intent intent = new Intent(context, RealLocationActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true marks the marker click as consumed, so the map's default marker handling
        // does not run.
        return true;
    }

    private void updateMap() {
        // Clearing first removes the previous marker, so each call leaves at most one on the map.
        aMap.clear();
        // An empty latitude means no location is stored and the map stays blank; otherwise both
        // strings are parsed with Double.valueOf, which throws NumberFormatException on
        // non-numeric text.
        if (!TextUtils.isEmpty(locationInfo.getLatitude())) {
            LatLng latLng = new LatLng(Double.valueOf(locationInfo.getLatitude()), Double.valueOf(locationInfo.getLongitude()));
            // The camera is first placed on the point at zoom 18, then zoomTo(15) keeps that
            // center, so the view ends at zoom 15.
            CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18, 0, 30));
            aMap.moveCamera(update);
            aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
            MarkerOptions markerOption = new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .position(latLng)
                    .title(locationInfo.getAddress())
                    .snippet("snippet")
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location))
                    .draggable(true);
            aMap.addMarker(markerOption);
        }
    }

    private void loadWatchList() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", preferences.getString("mobileNumber", ""));
        NetworkRequest.sendRequest(context, "http://www.app-server.example/getCombine", params, BaseWatchListResponse.class, new HomeWatchListCallback(this));
    }

    final void updateUserInfo() {
        WatchInfo watchInfo = AppUtils.readWatchInfo(preferences);
        // The stored avatar name is appended to a fixed server folder address, and BitmapUtils
        // loads that image into userPhoto.
        BitmapLoader.getBitmapUtils(context).display(userPhoto, "http://www.app-server.example/userLogo/" + watchInfo.getAvatar());
        userName.setText(watchInfo.getNickname());
        userInterest.setText(watchInfo.getHobby());
        // Units are appended as text; e.g. a height of 120 shows as "120cm" and a weight of 25 as
        // "25kg".
        userHeight.setText(watchInfo.getHeight() + "cm");
        userWeight.setText(watchInfo.getWeight() + "kg");
        userAge.setText(watchInfo.getAge() + "岁");
    }

    @OnClick({R.id.personal_center_layout, R.id.activity_track_layout, R.id.focus_area_layout, R.id.message_center_layout, R.id.dial_layout, R.id.add_family_layout, R.id.short_message_layout, R.id.map_layout, R.id.bind_watch_layout, R.id.community_layout, R.id.settings_layout})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.personal_center_layout: {
                Intent intent = new Intent(context, WatchListActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.activity_track_layout: {
                Intent intent = new Intent(context, ActivityTrackActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.focus_area_layout: {
                Intent intent = new Intent(context, FocusPersonListActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.message_center_layout: {
                Intent intent = new Intent(context, MessageCenterActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.dial_layout: {
                // ACTION_CALL places the call directly rather than opening the dialer, which needs
                // the CALL_PHONE permission; the number is childMobileNum, empty if not saved.
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + preferences.getString("childMobileNum", "")));
                startActivity(intent);
                break;
            }
            case R.id.add_family_layout: {
                Intent intent = new Intent(context, FamilyPersonListActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.short_message_layout: {
                Intent intent = new Intent(context, MessageTemplateActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.map_layout: {
                Intent intent = new Intent(context, RealLocationActivity.class);
                startActivity(intent);
                break;
            }
            // This tile and the personal center tile both open WatchListActivity.
            case R.id.bind_watch_layout: {
                Intent intent = new Intent(context, WatchListActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.community_layout: {
                Intent intent = new Intent(context, CommunityActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.settings_layout: {
                Intent intent = new Intent(context, SettingsActivity.class);
                startActivity(intent);
                break;
            }
        }
    }

    /**
     * Public, unlike the other loaders, and also run on every resume; the count comes back to
     * HomeUnreadCountCallback.
     */
    public void loadUnreadCount() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", preferences.getString("mobileNumber", ""));
        NetworkRequest.sendRequest(context, "http://www.app-server.example/unReadCount", params, MessageUnreadCountResponse.class, new HomeUnreadCountCallback(this));
    }
}
