/*
 * Offers a fixed list of nine relations to a child and returns the tapped one to the caller. It is
 * returned as a serializable RelationInfo under the extra "01" with RESULT_OK. AddWatchActivity
 * opens it with request code 1.
 */
package com.seldato.yiban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.seldato.yiban.R;
import com.seldato.yiban.adapter.RelationAdapter;
import com.seldato.yiban.entity.RelationInfo;
import com.seldato.yiban.ui.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class ChildRelationActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	@ViewInject(R.id.relation_lv)
	private ListView relationListView;
	private List<RelationInfo> relationList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_child_relation);
		titleMiddleTextView.setText("与儿童关系");

		relationList = new ArrayList<RelationInfo>();
		// Ids run 1 to 9 in list order. The same list backs the adapter, so a row's position is
		// its list index.
		relationList.add(new RelationInfo("爸爸", 1));
		relationList.add(new RelationInfo("妈妈", 2));
		relationList.add(new RelationInfo("祖父", 3));
		relationList.add(new RelationInfo("祖母", 4));
		relationList.add(new RelationInfo("叔叔", 5));
		relationList.add(new RelationInfo("阿姨", 6));
		relationList.add(new RelationInfo("哥哥", 7));
		relationList.add(new RelationInfo("姐姐", 8));
		relationList.add(new RelationInfo("其他", 9));
		RelationAdapter relationAdapter = new RelationAdapter(context,
				relationList);
		relationListView.setAdapter(relationAdapter);
		relationListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// E.g. tapping the third row, position 2, returns the entry with id 3.
		intent.putExtra("01", relationList.get(position));
		setResult(RESULT_OK, intent);
		finish();
	}
}
