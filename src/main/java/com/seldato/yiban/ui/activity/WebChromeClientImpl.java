/*
 * Shows each page's title in the middle of the title bar as soon as the WebView reports it.
 */
package com.seldato.yiban.ui.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 标题栏显示网页标题
 */
class WebChromeClientImpl extends WebChromeClient {
    final CommunityActivity activity;

    WebChromeClientImpl(CommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The base handling runs before the title is set.
        super.onReceivedTitle(view, title);
        activity.titleMiddleTextView.setText(title);
    }
}
