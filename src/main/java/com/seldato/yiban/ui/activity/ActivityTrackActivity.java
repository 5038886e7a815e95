/*
 * Shows a watch's route history on a 2D AMap map. onCreate loads the watch from preferences, shows
 * its avatar and nickname, and sets up the map. It then posts the watch IMEI to the route-history
 * service, and TrackHistoryCallback receives the reply with a reference to this screen. drawTrack
 * renders the package-visible trackInfos list. It puts a marker on each point, draws a dotted line
 * through the points in list order, and centres the view on the last point. Tapping a marker shows
 * that point's address and time, and the MapView gets each lifecycle call it needs.
 */
package com.seldato.yiban.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMap.OnMarkerClickListener;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.seldato.yiban.R;
import com.seldato.yiban.entity.ActivitiesTrackRresponse;
import com.seldato.yiban.entity.ActivityTrackInfo;
import com.seldato.yiban.entity.WatchInfo;
import com.seldato.yiban.ui.BaseActivity;
import com.seldato.yiban.util.AppUtils;
import com.seldato.yiban.util.BitmapLoader;
import com.seldato.yiban.util.NetworkRequest;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class ActivityTrackActivity extends BaseActivity implements OnMarkerClickListener {

	/**
	 * Kept in route order; the last entry is treated as the latest position, both in drawTrack and
	 * for its red marker.
	 */
	List<ActivityTrackInfo> trackInfos = new ArrayList<ActivityTrackInfo>();
	private AMap aMap;
	private Polyline polyline;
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
	private WatchInfo watchInfo;

	/**
	 * 画轨迹
	 */
	final void drawTrack() {
		// Clearing first stops repeated draws from piling up markers and lines. With an empty list
		// the map is left blank and the address and time texts keep their old values.
		aMap.clear();

		if (trackInfos.size() == 0)
			return;

		PolylineOptions trackLineOptions = new PolylineOptions();

		for (int i = 0; i < trackInfos.size(); i++) {
			ActivityTrackInfo trackInfo = trackInfos.get(i);

			// 追踪点
			LatLng trackLatLng = new LatLng(Double.valueOf(trackInfo.getLatitude()),
					Double.valueOf(trackInfo.getLongitude()));

			// Markers are centred on the point. Only the last index gets the red icon: with 3
			// points, indices 0 and 1 are blue and index 2 is red.
			aMap.addMarker(new MarkerOptions()
					.anchor(0.5f, 0.5f)
					.position(trackLatLng)
					.title(trackInfo.getAddress())
					.snippet(AppUtils.formatTimestamp(trackInfo.getTime()))
					.icon(BitmapDescriptorFactory.fromResource(i == trackInfos.size() - 1 ? R.drawable.ic_marker_red
							: R.drawable.ic_marker_blue)).draggable(true));

			trackLineOptions.add(trackLatLng);
		}

		// The info texts start out showing the last, most recent point.
		addressView.setText(trackInfos.get(trackInfos.size() - 1).getAddress());
		timeView.setText(AppUtils.formatTimestamp(trackInfos.get(trackInfos.size() - 1).getTime()));
		LatLng startLatLng = new LatLng(Double.valueOf(trackInfos.get(trackInfos.size() - 1).getLatitude()),
				Double.valueOf(trackInfos.get(trackInfos.size() - 1).getLongitude()));
		// CameraPosition arguments are target, zoom 18, tilt 0 and bearing 30. The zoomTo(15) that
		// follows replaces the zoom, so the view ends at zoom 15 with bearing 30.
		CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(startLatLng, 18, 0, 30));
		aMap.moveCamera(cameraUpdate);
		aMap.moveCamera(CameraUpdateFactory.zoomTo(15));

		// The line joins every point in list order, drawn dark grey and dotted.
		polyline = aMap.addPolyline(trackLineOptions.color(getResources().getColor(R.color.gray_dark)));
		polyline.setDottedLine(true);
	}

	/**
	 * 请求轨迹记录
	 */
	private void requestTrackHistory() {
		RequestParams params = new RequestParams();
		// The IMEI is the only parameter sent to identify which watch's history to return.
		params.addBodyParameter("imeiNo", watchInfo.getImeiNo());
		NetworkRequest.sendRequest(context, "http://www.watchapp.example/getRouteHistory", params,
				ActivitiesTrackRresponse.class, new TrackHistoryCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This must come first: BaseActivity.setContentView injects mapView and the text views and
		// finds titleMiddleTextView.
		setContentView(R.layout.act_activity_track);
		titleMiddleTextView.setText(R.string.activity_track);

		watchInfo = AppUtils.readWatchInfo(preferences);
		// The avatar file name from WatchInfo is appended to the server's logo path and loaded
		// asynchronously into photoView.
		BitmapLoader.getBitmapUtils(context).display(photoView, "http://www.watchapp.example/userLogo/" + watchInfo.getAvatar());
		userNameView.setText(watchInfo.getNickname());
		
		aMap = mapView.getMap();
		// AMap requires the MapView to receive onCreate with the saved state; the other lifecycle
		// methods below forward the rest.
		mapView.onCreate(savedInstanceState);
		aMap.setMapType(AMap.MAP_TYPE_NORMAL);
		aMap.setOnMarkerClickListener(this);

		requestTrackHistory();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Each stored point is re-parsed and compared to the marker position by exact LatLng
		// equality. The loop does not stop at a match, so when several points share a position,
		// the last of them sets the texts.
		for (ActivityTrackInfo trackInfo : trackInfos) {
			if (new LatLng(Double.valueOf(trackInfo.getLatitude()), Double.valueOf(trackInfo.getLongitude()))
					.equals(marker.getPosition())) {
				addressView.setText(trackInfo.getAddress());
				timeView.setText(AppUtils.formatTimestamp(trackInfo.getTime()));
			}
		}
		// Returning true consumes the click.
		return true;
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
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}
}
