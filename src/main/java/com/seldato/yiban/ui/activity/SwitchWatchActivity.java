/*
 * Lists the user's bound watches and switches the default one. onCreate binds an adapter to the
 * shared watches list and requests the list from getCombine; SwitchWatchListCallback handles the
 * reply. switchWatch posts the chosen watch's IMEI with combineType "main" to
 * switchDefaultCombine, and SwitchWatchResultCallback receives the reply together with the index.
 */
package com.seldato.yiban.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.seldato.yiban.R;
import com.seldato.yiban.adapter.SwitchWatchAdapter;
import com.seldato.yiban.entity.BaseWatchListResponse;
import com.seldato.yiban.entity.WatchInfo;
import com.seldato.yiban.ui.BaseActivity;
import com.seldato.yiban.util.NetworkRequest;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class SwitchWatchActivity extends BaseActivity {
	@ViewInject(R.id.area_lv)
	private ListView watchList;

	/**
	 * Created empty and given to the adapter once. Callbacks must change this same list in place,
	 * because replacing it would leave the adapter showing the old list.
	 */
	List<WatchInfo> watches = new ArrayList<WatchInfo>();
	SwitchWatchAdapter watchAdapter;

	private void loadWatches() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", preferences.getString("mobileNumber", ""));
		NetworkRequest.sendRequest(context, "http://www.watch-service.example/getCombine", params,
				BaseWatchListResponse.class, new SwitchWatchListCallback(this));
	}

	/**
	 * indexOfWatch must be a valid index into watches, or get throws. The user id sent is the
	 * "mobileNumber" preference.
	 */
	public void switchWatch(int indexOfWatch) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", preferences.getString("mobileNumber", ""));
		params.addBodyParameter("imeiNo", watches.get(indexOfWatch).getImeiNo());
		params.addBodyParameter("combineType", "main");
		NetworkRequest.sendRequest(context, "http://www.watch-service.example/switchDefaultCombine",
				params, BaseWatchListResponse.class,
				new SwitchWatchResultCallback(this, indexOfWatch));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the act_focus_area_list layout, whose area_lv list view shows the watches.
		setContentView(R.layout.act_focus_area_list);
		titleMiddleTextView.setText(R.string.watch_switch);
		watchAdapter = new SwitchWatchAdapter(context, watches);
		watchList.setAdapter(watchAdapter);
		loadWatches();
	}
}
