/*
 * Two-list address picker backed by CityDatabaseHelper. The province list is filled from the
 * database, and the city list starts with the first province's cities. Item clicks go to the
 * province and city click listeners, each of which receives this activity. The title-bar confirm
 * button returns RESULT_OK with the selected province name and city name joined into one string.
 */
package com.seldato.yiban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.seldato.yiban.R;
import com.seldato.yiban.adapter.AddressCityAdapter;
import com.seldato.yiban.adapter.AddressProvinceAdapter;
import com.seldato.yiban.city.CityDatabaseHelper;
import com.seldato.yiban.entity.AddressInfo;
import com.seldato.yiban.ui.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class SelectAddressActivity extends BaseActivity {
	@ViewInject(R.id.city_lv)
	ListView cityList;
	@ViewInject(R.id.province_lv)
	private ListView provinceList;
	List<AddressInfo> provinces;
	List<AddressInfo> cities;
	CityDatabaseHelper addressHelper;
	AddressProvinceAdapter provinceAdapter;
	AddressCityAdapter cityAdapter;
	/**
	 * Indexes into provinces and cities. Both start at 0, so confirming without any click returns
	 * the first province and its first city.
	 */
	int selectedProvince, selectedCity;

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.title_right_btn:
			Intent data = new Intent();
			// Province and city are concatenated under "01" only; no "02" extra is set.
			data.putExtra("01", provinces.get(selectedProvince).getProvinceName() + cities.get(selectedCity).getCityName());
			setResult(RESULT_OK, data);
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_select_address);
		titleRightButton.setVisibility(View.VISIBLE);
		titleRightButton.setText(R.string.confirm);
		addressHelper = new CityDatabaseHelper(context);
		provinces = addressHelper.queryProvinces();
		// The database must return at least one province; an empty list makes get(0) throw.
		cities = addressHelper.queryCitiesByProvince(provinces.get(0).getProvinceName());
		provinceAdapter = new AddressProvinceAdapter(context, provinces);
		cityAdapter = new AddressCityAdapter(context, cities);
		provinceList.setAdapter(provinceAdapter);
		cityList.setAdapter(cityAdapter);
		provinceList.setOnItemClickListener(new SelectAddressProvinceClickListener(this));
		cityList.setOnItemClickListener(new SelectAddressCityClickListener(this));
	}
}
