/*
 * Shows the message list, fetched in onCreate from the getMessage endpoint and handed to
 * MessageCenterListCallback. An int "01" extra picks one target id; without it the default 0 makes
 * the request use the stored mobile number instead.
 */
package com.seldato.yiban.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.seldato.yiban.R;
import com.seldato.yiban.adapter.MessageAdapter;
import com.seldato.yiban.entity.MessageInfo;
import com.seldato.yiban.entity.MessageListResponse;
import com.seldato.yiban.ui.BaseActivity;
import com.seldato.yiban.util.NetworkRequest;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class MessageCenterActivity extends BaseActivity {

    @ViewInject(R.id.message_lv)
    ListView messageListView;

    /**
     * Package-private like adapter and messageListView, so classes in this package such as the
     * list callback can set them.
     */
    List<MessageInfo> messages;
    /**
     * 0 means no target, so an actual id of 0 is treated the same as a missing extra.
     */
    private int targetId = 0;

    MessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_message_center);
        titleMiddleTextView.setText(R.string.message_center);
        targetId = getIntent().getIntExtra("01", 0);
        loadMessages();
    }

    private void loadMessages() {
        RequestParams params = new RequestParams();
        // without an id from the intent, query by the user's mobile number instead
        if (targetId == 0) {
            params.addBodyParameter("userId", preferences.getString("mobileNumber", ""));
        } else {
            params.addBodyParameter("id", String.valueOf(targetId));
        }
        NetworkRequest.sendRequest(context, "http://www.app-server.example/getMessage", params, MessageListResponse.class, new MessageCenterListCallback(this));
    }

}
