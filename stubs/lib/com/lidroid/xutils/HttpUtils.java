/*
 * Stand-in for the xUtils 2 library, which is not served: sends a form-encoded UTF-8 request
 * through HttpURLConnection (so the JVM's proxy settings apply) on a worker thread and answers
 * the callback on the main thread.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class HttpUtils {
    /**
     * Starts at 0 until configSoTimeout is called, and HttpURLConnection takes 0 as a read timeout
     * that never ends; xUtils gives its client a timeout of its own from the start.
     */
    private int soTimeout;

    public void configSoTimeout(int timeout) {
        soTimeout = timeout;
    }

    /**
     * Returns nothing and takes only String callbacks, whereas xUtils hands back an HttpHandler
     * through which the request can be cancelled.
     */
    public void send(HttpMethod method, String url, RequestParams params,
            RequestCallBack<String> callBack) {
        callBack.onStart();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            int code = 0;
            try {
                StringBuilder form = new StringBuilder();
                for (String[] param : params.bodyParams) {
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    form.append(URLEncoder.encode(param[0], "UTF-8")).append('=')
                            .append(URLEncoder.encode(param[1] == null ? "" : param[1], "UTF-8"));
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setReadTimeout(soTimeout);
                connection.setRequestMethod(method.name());
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
                code = connection.getResponseCode();
                if (code >= 300) {
                    String message = connection.getResponseMessage();
                    HttpException error = new HttpException(code, message);
                    mainHandler.post(() -> callBack.onFailure(error, message));
                    return;
                }
                String body;
                try (InputStream in = connection.getInputStream()) {
                    body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                mainHandler.post(() -> callBack.onSuccess(new ResponseInfo<>(body)));
            } catch (IOException e) {
                HttpException error = new HttpException(code, e.toString());
                mainHandler.post(() -> callBack.onFailure(error, e.toString()));
            }
        }).start();
    }
}
