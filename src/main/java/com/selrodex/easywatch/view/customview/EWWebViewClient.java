/*
 * Web view client for EWWebView that keeps a reference to its view and overrides load-error
 * reporting with an empty handler.
 */
package com.selrodex.easywatch.view.customview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class EWWebViewClient extends WebViewClient {
    final EWWebView webView;

    EWWebViewClient(EWWebView webView) {
        super();
        this.webView = webView;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // 加载出错时不做处理
    }
}
