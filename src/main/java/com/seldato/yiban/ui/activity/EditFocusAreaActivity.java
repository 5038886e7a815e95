/*
 * Edits an existing focus area passed as a FocusAreaInfo under extra "01", showing it on a map
 * centred on its stored coordinates. A new point can come from a map tap (reverse geocode, then a
 * marker), a keyword search (POI results, then a bottom list), or a marker tap. Each path writes
 * the address and name fields and stores the latitude and longitude as strings in focusAreaInfo.
 * commitFocusArea posts these with the area id to doUpdateArea. The MapView's lifecycle calls are
 * forwarded from the activity's own.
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
import com.seldato.yiban.common.IndexCallback;
import com.seldato.yiban.common.ObjectConsumer;
import com.seldato.yiban.common.ToastUtil;
import com.seldato.yiban.entity.FamilyNumberResponse;
import com.seldato.yiban.entity.FocusAreaInfo;
import com.seldato.yiban.ui.BaseActivity;
import com.seldato.yiban.util.Logger;
import com.seldato.yiban.util.NetworkRequest;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class EditFocusAreaActivity extends BaseActivity implements
		OnMapClickListener, OnMarkerClickListener, OnGeocodeSearchListener,
		OnPoiSearchListener {
	@ViewInject(R.id.search_edt)
	private EditText searchEdt;
	@ViewInject(R.id.focus_area_edt)
	EditText focusAreaEdt;
	@ViewInject(R.id.area_name_edt)
	EditText areaNameEdt;
	@ViewInject(R.id.map_mv)
	private MapView mapView;
	private AMap aMap;
	private PoiSearch.Query poiQuery;
	private PoiSearch poiSearch;
	private List<PoiItem> poiItems;
	private FocusAreaInfo focusAreaInfo;

	/**
	 * Asks for the address within 200 around the tapped point in the AMap coordinate system; the
	 * answer arrives asynchronously in onRegeocodeSearched.
	 */
	private void reverseGeocode(LatLng latLng) {
		GeocodeSearch geocodeSearch = new GeocodeSearch(this);
		geocodeSearch.setOnGeocodeSearchListener(this);
		RegeocodeQuery regeocodeQuery = new RegeocodeQuery(new LatLonPoint(
				latLng.latitude, latLng.longitude), 200, GeocodeSearch.AMAP);
		geocodeSearch.getFromLocationAsyn(regeocodeQuery);
	}

	/**
	 * Sends whatever coordinates focusAreaInfo holds: the last point chosen, or the values it was
	 * opened with if none was chosen. No field is checked before sending.
	 */
	private void commitFocusArea() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", focusAreaInfo.getId() + "");
		params.addBodyParameter("name", areaNameEdt.getText().toString());
		params.addBodyParameter("address", focusAreaEdt.getText().toString());
		params.addBodyParameter("longitude", focusAreaInfo.getLongitude());
		params.addBodyParameter("latitude", focusAreaInfo.getLatitude());
		NetworkRequest.sendRequest(context, "http://www.watch-service.example/doUpdateArea", params,
				FamilyNumberResponse.class,
				new ObjectConsumer() {

					@Override
					public void accept(Object o) {
						ToastUtil.showToast(context, "编辑成功！");
						setResult(RESULT_OK);
						finish();
					}
				});
	}

	private void showPoiChoices() {
		final List<PoiItem> searchPoiList = new ArrayList<PoiItem>();
		// Only POIs with a non-empty snippet are offered, because the snippet is the label in the
		// list and the key used to find the chosen item again.
		for (PoiItem item : poiItems) {
			if (!TextUtils.isEmpty(item.getSnippet())) {
				searchPoiList.add(item);
			}
		}
		if (null == searchPoiList || searchPoiList.size() == 0) {
			ToastUtil.showToast(context, "请搜索合法的地址！");
			return;
		}
		final String[] addressList = new String[searchPoiList.size()];
		for (int index = 0; index < searchPoiList.size(); index++) {
			addressList[index] = searchPoiList.get(index).getSnippet();
		}
		Dialogs.showBottomList(this, addressList,
				new IndexCallback() {

					@Override
					public void onSelected(int position) {
						aMap.clear();
						for (PoiItem poiItem : searchPoiList) {
							// The choice is matched by snippet text, so if two POIs share a
							// snippet the first one wins. The address field then gets the POI
							// title, not the snippet shown in the list, and the name field is left
							// unchanged.
							if (poiItem.getSnippet().equals(addressList[position])) {
								LatLng latLng = new LatLng(
										poiItem.getLatLonPoint().getLatitude(),
										poiItem.getLatLonPoint().getLongitude());
								// Zoom 18, tilt 0, bearing 30; the zoomTo(15) that follows
								// replaces the zoom. The same pair of moves is used in onCreate
								// and onRegeocodeSearched.
								CameraUpdate cameraUpdate = CameraUpdateFactory
										.newCameraPosition(new CameraPosition(
												latLng, 18, 0, 30));
								aMap.moveCamera(cameraUpdate);
								aMap.moveCamera(CameraUpdateFactory
										.zoomTo(15));
								focusAreaEdt.setText(poiItem
										.getTitle());
								focusAreaInfo.setLongitude(poiItem
										.getLatLonPoint().getLongitude() + "");
								focusAreaInfo.setLatitude(poiItem
										.getLatLonPoint().getLatitude() + "");
								break;
							}
						}
					}
				});
	}

	protected void searchPoi() {
		// Searches the text of the search box with empty type and city, first page of 10. The
		// query is kept in poiQuery so onPoiSearched can drop results from an older search.
		poiQuery = new PoiSearch.Query(searchEdt.getText().toString(), "", "");
		poiQuery.setPageSize(10);
		poiQuery.setPageNum(0);
		poiSearch = new PoiSearch(this, poiQuery);
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();
	}

	@Override
	@OnClick({ R.id.search_ibtn, R.id.commit_btn })
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.search_ibtn: {
			searchPoi();
		}
			break;
		case R.id.commit_btn: {
			commitFocusArea();
		}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_add_focus_area);
		titleMiddleTextView.setText("编辑关注区域");

		focusAreaInfo = (FocusAreaInfo) getIntent().getSerializableExtra("01");

		focusAreaEdt.setText(focusAreaInfo.getAddress());
		areaNameEdt.setText(focusAreaInfo.getName());

		aMap = mapView.getMap();
		// The MapView must receive onCreate with the saved state, and the lifecycle methods below
		// must be forwarded, for the map to keep its state and release its resources.
		mapView.onCreate(savedInstanceState);
		aMap.setMapType(AMap.MAP_TYPE_NORMAL);
		// The stored latitude and longitude must be numeric strings, or Double.valueOf throws
		// here.
		CameraUpdate cameraUpdate = CameraUpdateFactory
				.newCameraPosition(new CameraPosition(new LatLng(Double
						.valueOf(focusAreaInfo.getLatitude()), Double
						.valueOf(focusAreaInfo.getLongitude())), 18, 0, 30));
		aMap.moveCamera(cameraUpdate);
		aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
		aMap.setOnMarkerClickListener(this);
		aMap.setOnMapClickListener(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		focusAreaEdt.setText(marker.getSnippet());
		areaNameEdt.setText(marker.getTitle());
		focusAreaInfo.setLongitude(marker.getPosition().longitude + "");
		focusAreaInfo.setLatitude(marker.getPosition().latitude + "");
		// Returning false leaves the event unconsumed, so the map's default marker handling still
		// runs.
		return false;
	}

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail poiItemDetail, int resultCode) {

	}

	@Override
	public void onPoiSearched(PoiResult poiResult, int resultCode) {
		Logger.logMain("resultCode : " + resultCode);
		// Only result code 0 is handled; any other code is ignored with no message.
		if (resultCode == 0) {
			if (null != poiResult && poiResult.getQuery() != null) {
				// A result for a query other than the latest poiQuery is dropped, so only the
				// newest search updates the map.
				if (poiResult.getQuery().equals(poiQuery)) {
					poiItems = poiResult.getPois();
					List<SuggestionCity> suggestionCities = poiResult
							.getSearchSuggestionCitys();
					if (poiItems != null && poiItems.size() > 0) {
						// Old markers are cleared, the results are drawn, and the view is zoomed
						// to fit them all before the list is shown.
						aMap.clear();// 清楚poi图标
						PoiOverlay poiOverlay = new PoiOverlay(aMap, poiItems);
						poiOverlay.removeFromMap();
						poiOverlay.addToMap();
						poiOverlay.zoomToSpan();

						showPoiChoices();
					} else if (suggestionCities != null
							&& suggestionCities.size() > 0) {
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
	public void onGeocodeSearched(GeocodeResult geocodeResult, int resultCode) {
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult regeocodeResult,
			int resultCode) {
		// The marker's position comes from the query point, which is the tapped spot, not from the
		// geocoded address. Its title and snippet match the values written to the name and address
		// fields, so tapping this marker later writes the same values again.
		if (regeocodeResult != null) {
			aMap.clear();
			LatLng latLng = new LatLng(regeocodeResult.getRegeocodeQuery()
					.getPoint().getLatitude(), regeocodeResult
					.getRegeocodeQuery().getPoint().getLongitude());
			CameraUpdate cameraUpdate = CameraUpdateFactory
					.newCameraPosition(new CameraPosition(latLng, 18, 0, 30));
			aMap.moveCamera(cameraUpdate);
			aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
			aMap.addMarker(new MarkerOptions()
					.anchor(0.5f, 0.5f)
					.position(latLng)
					.title(regeocodeResult.getRegeocodeAddress().getDistrict())
					.snippet(
							regeocodeResult.getRegeocodeAddress()
									.getFormatAddress())
					.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.ic_marker_blue))
					.draggable(true));
			focusAreaEdt.setText(regeocodeResult.getRegeocodeAddress()
					.getFormatAddress());
			areaNameEdt.setText(regeocodeResult.getRegeocodeAddress()
					.getDistrict());
			focusAreaInfo.setLongitude(latLng.longitude + "");
			focusAreaInfo.setLatitude(latLng.latitude + "");
		}
	}

	@Override
	public void onMapClick(LatLng latLng) {
		reverseGeocode(latLng);
	}
}
