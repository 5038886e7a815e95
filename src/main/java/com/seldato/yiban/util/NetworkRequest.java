/*
 * Sends authenticated POST requests through xUtils. Each call attaches the stored login token and
 * mobile number. It then hands a loading dialog and the caller's consumer to ResponseCallback,
 * which shows and dismisses the dialog and parses the reply.
 */
package com.seldato.yiban.util;

import android.app.Dialog;
import android.content.Context;

import com.seldato.yiban.common.Dialogs;
import com.seldato.yiban.common.ObjectConsumer;
import com.seldato.yiban.ui.BaseActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class NetworkRequest {

	/**
	 * 向服器端发送请求，指定成功回调接口，Toast上服器端的返回信息
	 */
	public static void sendRequest(Context context, String url,
			RequestParams params, Class<?> responseClass,
			ObjectConsumer listener) {
		// Sets toast to true, so the server's message is shown for any result other than 0 or 2.
		sendRequest(context, url, params, responseClass, true, listener);
	}

	/**
	 * 向服器端发送请求，指定成功回调接口，由toast决定是否Toast服器端的返回信息
	 */
	public static void sendRequest(Context context, String url,
			RequestParams params, Class<?> responseClass, boolean toast,
			ObjectConsumer listener) {
		Dialog dialog = Dialogs.createLoadingDialog(context);
		Logger.logHttpInfo("Url Address: " + url);
		// context must be a BaseActivity for these casts; missing values are sent as empty
		// strings.
		params.addBodyParameter("token",
				((BaseActivity) context).preferences.getString(
						"loginToken", ""));
		params.addBodyParameter("uid", ((BaseActivity) context).preferences
				.getString("mobileNumber", ""));
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configSoTimeout(1000 * 60);
		httpUtils.send(HttpMethod.POST, url, params, new ResponseCallback(
				dialog, context, listener, responseClass, toast));
	}

}
