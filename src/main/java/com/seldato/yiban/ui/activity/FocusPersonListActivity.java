/*
 * Lists the watches linked to the logged-in user and opens the focus area list for the one tapped.
 * loadPersons posts the stored mobile number to the getCombine endpoint, and FocusPersonCallback
 * handles the reply. The adapter is bound to personList beforehand, so results must go into that
 * same list to appear.
 */
package com.seldato.yiban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.seldato.yiban.R;
import com.seldato.yiban.adapter.FocusPersonAdapter;
import com.seldato.yiban.entity.BaseWatchListResponse;
import com.seldato.yiban.entity.WatchInfo;
import com.seldato.yiban.ui.BaseActivity;
import com.seldato.yiban.util.NetworkRequest;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class FocusPersonListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.person_lv)
    private ListView personListView;

    FocusPersonAdapter adapter;
    List<WatchInfo> personList = new ArrayList<WatchInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_focus_person_list);
        titleMiddleTextView.setText(R.string.focus_area);
        adapter = new FocusPersonAdapter(context, personList);
        personListView.setAdapter(adapter);
        personListView.setOnItemClickListener(this);
        loadPersons();
    }

    private void loadPersons() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", preferences.getString("mobileNumber", ""));
        NetworkRequest.sendRequest(context, "http://www.app-server.example/getCombine", params, BaseWatchListResponse.class, new FocusPersonCallback(this));
    }

    @Override
    public void onItemClick(AdapterView<?> av, View view, int index, long id) {
        Intent intent = new Intent(context, FocusAreaListActivity.class);
        // The tapped WatchInfo goes under the "01" key, which FocusAreaListActivity reads back as
        // its watch; index is the row position, so it matches personList as long as the adapter
        // shows that list unchanged.
        intent.putExtra("01", personList.get(index));
        startActivity(intent);
    }
}
