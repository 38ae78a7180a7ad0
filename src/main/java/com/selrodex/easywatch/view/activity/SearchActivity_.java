package com.selrodex.easywatch.view.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrodex.easywatch.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the views of act_search_base into the search screen's fields and wires back, search
 * and ask.
 */
public final class SearchActivity_
    extends SearchActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier lifecycleHelper_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousLifecycleHelper_ = OnViewChangedNotifier.replaceNotifier(lifecycleHelper_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousLifecycleHelper_);
        setContentView(R.layout.act_search_base);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        lifecycleHelper_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        lifecycleHelper_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        lifecycleHelper_.notifyViewChanged(((HasViews) this));
    }

    public static SearchActivity_.IntentBuilder intentBuilder(Context context) {
        return new SearchActivity_.IntentBuilder(context);
    }

    public static SearchActivity_.IntentBuilder intentBuilder(android.app.Fragment fragment) {
        return new SearchActivity_.IntentBuilder(fragment);
    }

    public static SearchActivity_.IntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new SearchActivity_.IntentBuilder(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        backView = ((ImageView) hasViews.findViewById(R.id.iv_back));
        keywordInput = ((EditText) hasViews.findViewById(R.id.et_search));
        searchButton = ((TextView) hasViews.findViewById(R.id.tv_search));
        askView = ((TextView) hasViews.findViewById(R.id.tv_ask));
        hotWordList = ((RecyclerView) hasViews.findViewById(R.id.rv_hot_word));
        resultList = ((RecyclerView) hasViews.findViewById(R.id.rv));
        if (backView!= null) {
            backView.setOnClickListener(new SearchFirstClickListener(this));
        }
        if (searchButton!= null) {
            searchButton.setOnClickListener(new SearchSubmitClickListener(this));
        }
        if (askView!= null) {
            askView.setOnClickListener(new SearchBackClickListener(this));
        }
        initViews();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<SearchActivity_.IntentBuilder>
    {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, SearchActivity_ .class);
        }

        public IntentBuilder(android.app.Fragment fragment) {
            super(fragment.getActivity(), SearchActivity_ .class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SearchActivity_ .class);
            supportFragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
        }

    }

}
