/*
 * Shows the loading dialog while a page loads and dismisses it when the page finishes.
 */
package com.seldato.yiban.ui.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面加载时显示加载框
 */
class WebViewClientImpl extends WebViewClient {
    final CommunityActivity activity;

    WebViewClientImpl(CommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Each page start shows the dialog and each page finish dismisses it, so the dialog
        // follows whichever of the two the WebView reported last.
        activity.loadingDialog.show();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.loadingDialog.dismiss();
    }
}
