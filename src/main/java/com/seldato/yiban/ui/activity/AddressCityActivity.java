/*
 * Lists the cities of the ProvinceInfo passed in under the extra key "01" and hands row taps to
 * CityItemClickListener, which is given this activity.
 */
package com.seldato.yiban.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.seldato.yiban.R;
import com.seldato.yiban.adapter.CityAdapter;
import com.seldato.yiban.entity.CityInfo;
import com.seldato.yiban.entity.ProvinceInfo;
import com.seldato.yiban.ui.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class AddressCityActivity extends BaseActivity {
	@ViewInject(R.id.city_lv)
	private ListView cityListView;

	List<CityInfo> cityList;
	ProvinceInfo province;
	private CityAdapter cityAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_address_city);
		titleMiddleTextView.setText("地区");

		// The province extra is needed here: its city list is read at once and the same list is
		// passed to the adapter.
		province = (ProvinceInfo) getIntent().getSerializableExtra(
				"01");
		cityList = province.getCityList();
		cityAdapter = new CityAdapter(context, cityList);
		cityListView.setAdapter(cityAdapter);
		cityListView.setOnItemClickListener(new CityItemClickListener(this));
	}
}
