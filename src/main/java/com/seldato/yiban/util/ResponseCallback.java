/*
 * Handles the result of a request sent by NetworkRequest: it shows the loading dialog on start and
 * dismisses it on success or failure. A reply is parsed as BaseResponse first. Result 0 passes a
 * second parse, into the requested class, to the consumer, and result 2 ends the session. Any
 * other result is toasted only when showToast is set.
 */
package com.seldato.yiban.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.seldato.yiban.common.ObjectConsumer;
import com.seldato.yiban.common.ToastUtil;
import com.seldato.yiban.entity.BaseResponse;
import com.seldato.yiban.ui.BaseActivity;
import com.seldato.yiban.ui.activity.LoginActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class ResponseCallback extends RequestCallBack<String> {
	private final Dialog dialog;
	private final Context context;
	private final Class targetClass;
	private final ObjectConsumer listener;
	private final boolean showToast;

	ResponseCallback(Dialog dialog, Context context, ObjectConsumer listener,
			Class responseClass, boolean showToast) {
		this.dialog = dialog;
		this.context = context;
		this.listener = listener;
		this.targetClass = responseClass;
		this.showToast = showToast;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		dialog.dismiss();
		Logger.logHttpResponse(error.getExceptionCode() + " ： " + msg);
		// Only exception code 0 produces a toast; other failures are only logged.
		if (error.getExceptionCode() == 0) {
			ToastUtil.showToast(context, "网络连接不可用！");
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		dialog.show();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		dialog.dismiss();
		Logger.logHttpResponse(responseInfo.result);
		BaseResponse baseResponse = JSON.parseObject(responseInfo.result,
				BaseResponse.class);
		// The same JSON text is parsed twice: once for the shared result field, then into
		// targetClass for the consumer.
		if (baseResponse.getResult() == 0) {
			listener.accept(JSON.parseObject(responseInfo.result,
					targetClass));
		} else if (baseResponse.getResult() == 2) {
			// 登录失效，清除登录状态并返回登录界面
			((BaseActivity) context).preferences.putBoolean("isLogin",
					false);
			((BaseActivity) context).preferences.putString("loginToken",
					"");
			// The login screen is started before the current activity and all others are finished;
			// context must be a BaseActivity for these casts.
			Intent intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);
			((BaseActivity) context).finish();
			((BaseActivity) context).application.finishAllActivities();
			Toast.makeText(context, baseResponse.getInfo(), Toast.LENGTH_SHORT)
					.show();
		} else {
			if (showToast) {
				Toast.makeText(context, baseResponse.getInfo(),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
