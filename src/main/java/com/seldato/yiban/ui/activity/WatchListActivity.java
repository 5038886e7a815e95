/*
 * Manages bound watches. onCreate loads the user's watches from getCombine into a shared list
 * shown by WatchListAdapter, and WatchListLoadCallback handles the reply. The add button opens
 * AddWatchActivity with request 1 unless three watches are already bound. unbindWatch posts one
 * watch to unBinding with UnbindWatchCallback, and editWatch opens EditChildActivity with request
 * 2. Results from those two screens either append the new watch or reload the whole list.
 */
package com.seldato.yiban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.seldato.yiban.R;
import com.seldato.yiban.adapter.WatchListAdapter;
import com.seldato.yiban.common.ToastUtil;
import com.seldato.yiban.entity.BaseWatchListResponse;
import com.seldato.yiban.entity.WatchInfo;
import com.seldato.yiban.ui.BaseActivity;
import com.seldato.yiban.util.AppUtils;
import com.seldato.yiban.util.NetworkRequest;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class WatchListActivity extends BaseActivity {
    @ViewInject(R.id.watch_lv)
    private ListView watchList;

    List<WatchInfo> watches = new ArrayList<WatchInfo>();
    WatchListAdapter watchListAdapter;
    /**
     * Stored by unbindWatch and editWatch. It is package-private, so classes in this package that
     * hold this activity can read it.
     */
    int position;

    private void loadWatches() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", preferences.getString("mobileNumber", ""));
        NetworkRequest.sendRequest(context, "http://www.watch-service.example/getCombine", params,
                BaseWatchListResponse.class, new WatchListLoadCallback(this));
    }

    /**
     * Sends the watch's IMEI and phone number along with the "mobileNumber" preference as the user
     * id. The position is stored in the field and also passed to UnbindWatchCallback.
     */
    public void unbindWatch(int position) {
        this.position = position;
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", preferences.getString("mobileNumber", ""));
        params.addBodyParameter("imeiNo", watches.get(position).getImeiNo());
        params.addBodyParameter("phoneNo", watches.get(position).getPhoneNo());
        NetworkRequest.sendRequest(context, "http://www.watch-service.example/unBinding", params,
                BaseWatchListResponse.class, new UnbindWatchCallback(this,
                        position));
    }

    // 跳转到EditChildActivity修改昵称和头像
    public void editWatch(int position) {
        this.position = position;
        Intent intent = new Intent(context, EditChildActivity.class);
        // The selected WatchInfo travels as a serializable extra under "01".
        intent.putExtra("01", watches.get(position));
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // A null watch with an empty list finishes every activity, which leaves no screens
                // open. With a non-empty list, a null watch is ignored.
                WatchInfo watchInfo = (WatchInfo) data
                        .getSerializableExtra("01");
                if (watchInfo == null) {
                    if (watches.size() == 0) {
                        application.finishAllActivities();
                    }
                } else {
                    if (watches == null) {
                        watches = new ArrayList<WatchInfo>();
                        watchListAdapter = new WatchListAdapter(context, watches);
                        watchList.setAdapter(watchListAdapter);
                    }
                    // 如果绑定时该手表列表是空的（即第一次绑定），则需要将绑定的手表存入配置文件
                    if (watches.size() == 0) {
                        AppUtils.saveWatchInfo(watchInfo, preferences);
                    }
                    watches.add(watchInfo);
                    watchListAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == 2) {// 当编辑昵称和头像返回后
                // After editing, the whole list is reloaded from the server instead of updating
                // only the entry at position.
                loadWatches();
            }
        }
    }

    @Override
    @OnClick({R.id.title_right_ibtn})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.title_right_ibtn:
                // At most three watches: the add screen opens only while the list holds 0 to 2,
                // and at 3 a toast is shown instead.
                if (watches.size() >= 3) {
                    ToastUtil.showToast(context, "最多只能绑定3块手表！");
                } else {
                    startActivityForResult(new Intent(context,
                            AddWatchActivity.class), 1);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_watch_list);
        titleMiddleTextView.setText(R.string.bind_watch);
        titleRightImageButton.setVisibility(View.VISIBLE);
        titleRightImageButton.setImageResource(R.drawable.ic_navigation_add);
        // The adapter keeps this same list, so watches appended in onActivityResult appear after
        // notifyDataSetChanged.
        watchListAdapter = new WatchListAdapter(context, watches);
        watchList.setAdapter(watchListAdapter);
        loadWatches();
    }
}
