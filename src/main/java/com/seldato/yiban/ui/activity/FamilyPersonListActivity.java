/*
 * Lists the watches bound to the user id stored under "mobileNumber", loaded from getCombine into
 * watchList. Tapping a watch opens FamilyNumberActivity with it under "01", unless its combineType
 * is "family", which only shows a no-permission message.
 */
package com.seldato.yiban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.seldato.yiban.R;
import com.seldato.yiban.adapter.FocusPersonAdapter;
import com.seldato.yiban.common.ObjectConsumer;
import com.seldato.yiban.common.ToastUtil;
import com.seldato.yiban.entity.BaseWatchListResponse;
import com.seldato.yiban.entity.WatchInfo;
import com.seldato.yiban.ui.BaseActivity;
import com.seldato.yiban.util.NetworkRequest;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 列出与当前用户绑定的手表，选择后进入其亲情号码设置
 */
public class FamilyPersonListActivity extends BaseActivity implements
		OnItemClickListener {
	@ViewInject(R.id.person_lv)
	private ListView personListView;
	FocusPersonAdapter personAdapter;
	/**
	 * Created at declaration so the adapter built in onCreate gets the same instance that
	 * loadWatchList later refills in place.
	 */
	List<WatchInfo> watchList = new ArrayList<WatchInfo>();

	private void loadWatchList() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", preferences.getString("mobileNumber",""));
		NetworkRequest.sendRequest(context, "http://www.watch-service.example/getCombine",
				params, BaseWatchListResponse.class,
				new ObjectConsumer() {

					@Override
					public void accept(Object o) {
						BaseWatchListResponse response = (BaseWatchListResponse) o;
						if (null != response.getObjList()) {
							watchList.clear();
							watchList.addAll(response.getObjList());
							personAdapter.notifyDataSetChanged();
						}
					}
				});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_focus_person_list);
		titleMiddleTextView.setText("添加亲情号");
		personAdapter = new FocusPersonAdapter(context, watchList);
		personListView.setAdapter(personAdapter);
		personListView.setOnItemClickListener(this);

		loadWatchList();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// Only "family" is blocked; any other value, including null, opens the number list.
		if ("family".equals(watchList.get(position)
				.getCombineType())) {
			ToastUtil.showToast(context, "无权限操作！");
		} else {
			Intent intent = new Intent(context, FamilyNumberActivity.class);
			intent.putExtra("01",
					watchList.get(position));
			startActivity(intent);
		}
	}
}
