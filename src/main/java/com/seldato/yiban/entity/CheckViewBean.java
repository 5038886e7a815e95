/*
 * Pairs a View with the toast text that goes with it. The constructor sets both values, and either
 * can be replaced later through its setter.
 */
package com.seldato.yiban.entity;

import android.view.View;

public class CheckViewBean {
	private View view;
	private String toastStr;

	public CheckViewBean(View view, String toastStr) {
		this.view = view;
		this.toastStr = toastStr;
	}

	public String getToastStr() {
		return toastStr;
	}

	public View getView() {
		return view;
	}

	public void setToastStr(String toastStr) {
		this.toastStr = toastStr;
	}

	public void setView(View view) {
		this.view = view;
	}
}
