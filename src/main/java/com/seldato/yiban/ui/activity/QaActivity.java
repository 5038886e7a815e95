/*
 * Shows a question-and-answer list: onCreate sets the title and fills the list once with the
 * entries from FileUtils.loadQaList, wrapped in a QaAdapter.
 */
package com.seldato.yiban.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.seldato.yiban.R;
import com.seldato.yiban.adapter.QaAdapter;
import com.seldato.yiban.ui.BaseActivity;
import com.seldato.yiban.util.FileUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class QaActivity extends BaseActivity {

    @ViewInject(R.id.qa_lv)
    private ListView qaList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_qa);
        titleMiddleTextView.setText(R.string.Q_and_A);
        // The list is read only once, on creation.
        qaList.setAdapter(new QaAdapter(context, FileUtils.loadQaList(context)));
    }
}
