/*
 * Lists the family numbers of the watch passed under extra "01". loadFamilyNumbers fills
 * familyList from getFamily; the adapter holds that same list. Adding goes through
 * AddFamilyNumberActivity with request code 1, and an OK result reloads the list.
 * deleteFamilyNumber posts a row's id to delFamilyNo and removes that row. The add button and the
 * adapter's flag depend on whether the watch's combineType is "main".
 */
package com.seldato.yiban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.seldato.yiban.R;
import com.seldato.yiban.adapter.FamilyNumberAdapter;
import com.seldato.yiban.common.ObjectConsumer;
import com.seldato.yiban.common.ToastUtil;
import com.seldato.yiban.entity.FamilyInfo;
import com.seldato.yiban.entity.FamilyNumberResponse;
import com.seldato.yiban.entity.WatchInfo;
import com.seldato.yiban.ui.BaseActivity;
import com.seldato.yiban.util.NetworkRequest;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class FamilyNumberActivity extends BaseActivity {
	@ViewInject(R.id.family_number_lv)
	private ListView familyListView;
	//当前手表
	private WatchInfo watchInfo;
	//最新绑定的亲情号码
	List<FamilyInfo> familyList;
	FamilyNumberAdapter familyAdapter;

	/**
	 * Replaces the contents in place rather than assigning a new list, because the adapter holds
	 * this list object. A null list in the response leaves the current rows unchanged.
	 */
	private void loadFamilyNumbers() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("imeiNo", watchInfo.getImeiNo());
		NetworkRequest.sendRequest(context, "http://www.watch-service.example/getFamily",
				params, FamilyNumberResponse.class,
				new ObjectConsumer() {

					@Override
					public void accept(Object o) {
						FamilyNumberResponse response = (FamilyNumberResponse) o;
						ToastUtil.showToast(context, response.getInfo());
						if (null != response.getObjList()) {
							familyList.clear();
							familyList.addAll(response.getObjList());
							familyAdapter.notifyDataSetChanged();
						}
					}
				});
	}

	/**
	 * Public so a row index can be passed in from outside this class. The position is used again
	 * when the response arrives, so the rows must not shift while the request is pending.
	 */
	public void deleteFamilyNumber(final int position) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", familyList.get(position).getId()+ "");
		NetworkRequest.sendRequest(context,
				"http://www.watch-service.example/delFamilyNo", params,
				FamilyNumberResponse.class,
				new ObjectConsumer() {

					@Override
					public void accept(Object o) {
						FamilyNumberResponse response = (FamilyNumberResponse) o;
						ToastUtil.showToast(context, response.getInfo());
						ToastUtil.showToast(context, "删除成功！");
						familyList.remove(position);
						familyAdapter.notifyDataSetChanged();
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (RESULT_OK == resultCode && requestCode == 1) {
			loadFamilyNumbers();
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.title_right_ibtn: {
			// 添加新的亲情号码
			Intent intent = new Intent(context,
					AddFamilyNumberActivity.class);
			intent.putExtra("01", watchInfo);
			startActivityForResult(intent, 1);
		}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_family_number_list);
		watchInfo = (WatchInfo) getIntent().getSerializableExtra("01");
		titleMiddleTextView.setText("添加亲情号");
		// INVISIBLE hides the add button but keeps its space in the title bar.
		titleRightImageButton
				.setVisibility("main".equals(watchInfo
						.getCombineType()) ? View.VISIBLE : View.INVISIBLE);
		titleRightImageButton
				.setImageResource(R.drawable.ic_navigation_add);

		familyList = new ArrayList<FamilyInfo>();
		// The boolean tells the adapter whether the watch's combineType is "main", the same
		// condition that shows the add button.
		familyAdapter = new FamilyNumberAdapter(context, familyList,
				"main".equals(watchInfo.getCombineType()));
		familyListView.setAdapter(familyAdapter);

		loadFamilyNumbers();
	}
}
