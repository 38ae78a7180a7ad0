/*
 * Shows one web page under a toolbar. The title and URL come from the intent extras WEB_TITLE and
 * WEB_URL, and the toolbar's home button closes the screen.
 */
package com.selrodex.easywatch.view.activity;

import android.view.MenuItem;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.view.customview.EWWebView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_base_web)
public class BaseWebActivity extends   BaseActivity {

    public static final String WEB_TITLE = "web_title";
    public static final String WEB_URL = "web_url";
    @ViewById
    EWWebView webView;
    private String pageTitle;
    private String pageUrl;
    /**
     * Runs after view binding. initToolbar must come first because it assigns tv_title. A missing
     * extra leaves the title or URL null.
     */
    @AfterViews
    void initViews(){
        pageTitle = getIntent().getStringExtra(WEB_TITLE);
        pageUrl = getIntent().getStringExtra(WEB_URL);
        initToolbar();

        tv_title.setText(pageTitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        webView.loadUrl(pageUrl);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow finishes this activity instead of navigating to a parent.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
