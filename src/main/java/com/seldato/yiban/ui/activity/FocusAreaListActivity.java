/*
 * Shows the focus areas of one watch, received as the "01" intent extra, in a list backed by
 * areaList. onCreate binds the adapter to that still-empty list and then calls loadAreas, whose
 * reply goes to FocusAreaLoadCallback. The title bar add button opens AddFocusAreaActivity for a
 * result, and a RESULT_OK return triggers a fresh load. deleteArea sends the id of the item at a
 * list position and hands the same position to FocusAreaDeleteCallback, so list contents and
 * positions must stay in step between the request and its reply.
 */
package com.seldato.yiban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.seldato.yiban.R;
import com.seldato.yiban.adapter.FocusAreaAdapter;
import com.seldato.yiban.entity.FamilyNumberResponse;
import com.seldato.yiban.entity.FocusAreaInfo;
import com.seldato.yiban.entity.FocusAreaResponse;
import com.seldato.yiban.entity.WatchInfo;
import com.seldato.yiban.ui.BaseActivity;
import com.seldato.yiban.util.NetworkRequest;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class FocusAreaListActivity extends BaseActivity {

    @ViewInject(R.id.area_lv)
    private ListView areaListView;

    /**
     * Set from the "01" extra in onCreate and needed by both loadAreas and the add screen, so this
     * activity must be started with that extra present.
     */
    private WatchInfo watchInfo;

    FocusAreaAdapter adapter;
    /**
     * The adapter is built on this exact instance, so contents have to be changed in place rather
     * than by assigning a new list, or the screen will not follow.
     */
    List<FocusAreaInfo> areaList = new ArrayList<FocusAreaInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_focus_area_list);
        titleMiddleTextView.setText(R.string.focus_area);
        titleRightImageButton.setVisibility(View.VISIBLE);
        titleRightImageButton.setImageResource(R.drawable.ic_navigation_add);
        watchInfo = (WatchInfo) getIntent().getSerializableExtra("01");
        adapter = new FocusAreaAdapter(context, areaList);
        areaListView.setAdapter(adapter);
        loadAreas();
    }

    private void loadAreas() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("imeiNo", watchInfo.getImeiNo());
        // The user is identified by the mobile number saved in preferences, with an empty string
        // sent when none is stored.
        params.addBodyParameter("userId", preferences.getString("mobileNumber", ""));
        NetworkRequest.sendRequest(context, "http://www.app-server.example/getArea", params, FocusAreaResponse.class, new FocusAreaLoadCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes lead to the same reload; this class itself starts only code 1, from
        // the add button.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: {
                    loadAreas();
                    break;
                }
                case 2: {
                    loadAreas();
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_right_ibtn: {
                Intent intent = new Intent(context, AddFocusAreaActivity.class);
                intent.putExtra("01", watchInfo);
                startActivityForResult(intent, 1);
                break;
            }
        }
    }

    public void deleteArea(final int position) {
        RequestParams params = new RequestParams();
        // position indexes areaList, so it must match the current contents; e.g. position 2 sends
        // the id of the third area.
        params.addBodyParameter("id", String.valueOf(areaList.get(position).getId()));
        NetworkRequest.sendRequest(context, "http://www.app-server.example/deleteArea", params, FamilyNumberResponse.class, new FocusAreaDeleteCallback(this, position));
    }

}
