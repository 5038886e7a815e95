/*
 * Shows the province list for choosing a region. onCreate sets the title and row-click listener,
 * then requests the provinces with empty parameters. ProvincesCallback receives the
 * ProvincesResponse, and row taps go to ProvinceItemClickListener.
 */
package com.seldato.yiban.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.seldato.yiban.R;
import com.seldato.yiban.adapter.ProvinceAdapter;
import com.seldato.yiban.entity.ProvinceInfo;
import com.seldato.yiban.entity.ProvincesResponse;
import com.seldato.yiban.ui.BaseActivity;
import com.seldato.yiban.util.NetworkRequest;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class AddressProvinceActivity extends BaseActivity {
	@ViewInject(R.id.province_lv)
	ListView provinceListView;
	/**
	 * provinceAdapter and provinceList are left unset by the methods of this class.
	 */
	ProvinceAdapter provinceAdapter;

	List<ProvinceInfo> provinceList;

	/**
	 * 省份列表请求
	 */
	private void requestProvinces() {
		RequestParams params = new RequestParams();
		NetworkRequest.sendRequest(context, "http://www.watch-service.example/region",
				params, ProvincesResponse.class, new ProvincesCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_address_province);

		titleMiddleTextView.setText("地区");

		// The listener is attached before the request starts, so it is in place whenever rows
		// appear.
		provinceListView.setOnItemClickListener(new ProvinceItemClickListener(this));
		requestProvinces();
	}
}
