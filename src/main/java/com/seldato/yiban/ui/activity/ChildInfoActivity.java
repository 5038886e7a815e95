/*
 * Displays the child profile layout under a fixed title and does nothing else.
 */
package com.seldato.yiban.ui.activity;

import android.os.Bundle;

import com.seldato.yiban.R;
import com.seldato.yiban.ui.BaseActivity;

public class ChildInfoActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_child_info);
		titleMiddleTextView.setText("用户资料");
	}
}
