/*
 * Stand-in for the xUtils 2 library, which is not served: receives the outcome of
 * HttpUtils.send. onStart runs on the caller's thread before the request, onSuccess and
 * onFailure on the main thread.
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    public void onStart() {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
