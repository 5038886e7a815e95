/*
 * Shows the user's SMS templates in a list and lets the user add, edit, delete or use one. The
 * list is requested from the server with the mobile number saved in preferences. A tap opens the
 * message composer with that template's text. A long press records the row position and opens an
 * edit dialog whose listener is given the same position. Results from the add screen (request code
 * 1) are inserted at the top of the list, and results for request code 2 replace the content of
 * the remembered row. templateInfos and templateAdapter are shared by every handler here, and
 * onActivityResult creates both if no list exists yet.
 */
package com.seldato.yiban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.seldato.yiban.R;
import com.seldato.yiban.adapter.MessageTemplateAdapter;
import com.seldato.yiban.common.Dialogs;
import com.seldato.yiban.entity.BaseMessageTemplateListResponse;
import com.seldato.yiban.entity.BaseResponse;
import com.seldato.yiban.entity.MessageTemplateInfo;
import com.seldato.yiban.ui.BaseActivity;
import com.seldato.yiban.util.NetworkRequest;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class MessageTemplateActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    @ViewInject(R.id.template_lv)
    ListView templateList;
    /**
     * Adapter data, indexed by list position in the click, long-click, delete and edit-result
     * paths; code here assigns it only in onActivityResult, when it is still null.
     */
    List<MessageTemplateInfo> templateInfos;
    MessageTemplateAdapter templateAdapter;
    /**
     * Row of the last long press, set in onItemLongClick and read when a request-code-2 result
     * arrives, so the new text goes to the row that opened the dialog.
     */
    private int selectedPosition;

    private void loadTemplates() {
        RequestParams params = new RequestParams();
        // The server keys templates by the mobile number stored at login; an empty string is sent
        // if none is stored.
        params.addBodyParameter("userId", preferences.getString("mobileNumber", ""));
        NetworkRequest.sendRequest(context, "http://www.app-server.example/getSmsTemplate",
                params, BaseMessageTemplateListResponse.class,
                new MessageTemplateListCallback(this));
    }

    final void deleteTemplate(int position) {
        RequestParams params = new RequestParams();
        // The numeric id is turned into a string by concatenating it with an empty string.
        params.addBodyParameter("id",
                templateInfos.get(position).getId() + "");
        // The row position goes to the callback along with the response.
        NetworkRequest.sendRequest(context,
                "http://www.app-server.example/deleteSmsTemplate", params,
                BaseResponse.class, new MessageTemplateDeleteCallback(this,
                        position));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                MessageTemplateInfo newInfo = (MessageTemplateInfo) data
                        .getSerializableExtra("01");
                // When a template is added before any list exists, the list and adapter are built
                // here and attached, so the insertion below has a target.
                if (templateInfos == null) {
                    templateInfos = new ArrayList<MessageTemplateInfo>();
                    templateAdapter = new MessageTemplateAdapter(context,
                            templateInfos);
                    templateList.setAdapter(templateAdapter);
                }
                // Inserting at index 0 puts the newest template first; for example [A, B] becomes
                // [new, A, B].
                templateInfos.add(0, newInfo);
                templateAdapter.notifyDataSetChanged();
            } else if (requestCode == 2) {
                MessageTemplateInfo updateInfo = (MessageTemplateInfo) data
                        .getSerializableExtra("01");
                // Only the content is copied into the existing item; its id and other fields stay
                // as they were.
                templateInfos.get(selectedPosition).setContent(
                        updateInfo.getContent());
                templateAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    @OnClick({R.id.back_ibtn, R.id.add_ibtn, R.id.edit_ibtn})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_ibtn:
                this.finish();
                break;
            case R.id.add_ibtn:
                // Request code 1 is the one onActivityResult treats as a newly added template.
                startActivityForResult(new Intent(context, AddMessageTemplateActivity.class), 1);
                break;
            case R.id.edit_ibtn:
                startActivity(new Intent(context, WriteMessageActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_message_template);
        templateList.setOnItemClickListener(this);
        templateList.setOnItemLongClickListener(this);
        loadTemplates();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(context, WriteMessageActivity.class);
        // The composer receives the template text under the key "01".
        intent.putExtra("01", templateInfos.get(position).getContent());
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        selectedPosition = position;
        Dialogs.showEditDialog(this, new MessageTemplateItemActionListener(this,
                position));
        // Returning true consumes the long press, so onItemClick does not also open the composer.
        return true;
    }

}
