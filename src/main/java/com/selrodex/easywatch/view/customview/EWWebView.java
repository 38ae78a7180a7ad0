/*
 * A WebView with a thin progress bar laid over its top edge. The constructor inflates the bar,
 * turns on JavaScript, zoom and file access with caching off, and installs a chrome client that
 * drives the bar from page-load progress. On scroll, the bar moves by the scroll offset so it
 * stays at the visible top.
 */
package com.selrodex.easywatch.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.selrodex.easywatch.R;

public class EWWebView extends WebView {

    private Context context;
    private ProgressBar progressBar;

    public EWWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        progressBar = (ProgressBar) inflater.inflate(R.layout.progressbar, null);
        // WebView is an AbsoluteLayout, so the bar is placed by these coordinates: full width, 6
        // px tall, at the origin.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 6, 0, 0));
        initSettings();
        addView(progressBar);
        setWebChromeClient(new ProgressChromeClient());
        setWebViewClient(new EWWebViewClient(this));
    }

    private void initSettings() {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Child coordinates are in content space, so copying the scroll offset into the bar keeps
        // it at the visible top-left; after scrolling 300 px down, y becomes 300.
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden, and any lower value shows it again, so a new load brings
            // it back.
            if (newProgress == 100) {
                progressBar.setVisibility(GONE);
            } else {
                if (progressBar.getVisibility() == GONE)
                    progressBar.setVisibility(VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

}
