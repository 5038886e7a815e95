/*
 * Shows the remote community site in a WebView with JavaScript and DOM storage enabled and caching
 * off. WebViewClientImpl and WebChromeClientImpl are each given this activity, and loadingDialog
 * is created here for the screen. When the activity is destroyed, the WebView cache and all
 * cookies are cleared.
 */
package com.seldato.yiban.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.seldato.yiban.R;
import com.seldato.yiban.common.Dialogs;
import com.seldato.yiban.ui.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;

@SuppressLint("SetJavaScriptEnabled")
public class CommunityActivity extends BaseActivity {
	@ViewInject(R.id.wv_content)
	private WebView webView;
	private String url;
	Dialog loadingDialog;
	
	/**
	 * Removes every cookie in the app's WebView cookie store, then syncs. createInstance has to
	 * run first, because CookieSyncManager.getInstance throws if no instance exists.
	 */
	public void clearCookies(Context context, String url) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_community);
		titleMiddleTextView.setText("");
		loadingDialog = Dialogs.createLoadingDialog(context);
		
		// 登录远程社区的URL
		url = String.format("http://bbs.watch-service.example/share/index.html?username=%1$s&password=%2$s"
				, preferences.getString("username", ""), preferences.getString("password", ""));
		
		// 设置WebView的参数
		WebSettings webSettings = webView.getSettings();
		webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		// With LOAD_NO_CACHE every load is fetched from the network.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		webView.loadUrl(url);
		
		webView.setWebViewClient(new WebViewClientImpl(this));
		webView.setWebChromeClient(new WebChromeClientImpl(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// clearCache(true) also deletes the WebView's disk cache files.
		webView.clearCache(true);
		clearCookies(context, url);
	}
}
