/*
 * Subclass that binds VideoPageActivity's views by id and wires their clicks. onCreate registers
 * this page with its own OnViewChangedNotifier, runs the parent onCreate, and then sets the
 * layout. Every setContentView overload notifies that notifier, which calls onViewChanged to fill
 * the fields, attach click forwarders and finally run initViews. IntentBuilder starts the page
 * from a context, a framework fragment or a support fragment.
 */
package com.selrodex.easywatch.view.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selrodex.easywatch.R;
import com.selrodex.easywatch.videoview.widget.media.IjkVideoView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VideoPageActivity_ extends VideoPageActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The page's notifier is made current only while initNotifier and the parent onCreate run,
        // so the registration lands on this page's notifier; the previous one is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initNotifier(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here is what triggers onViewChanged and so initViews, after the
        // parent onCreate has finished.
        setContentView(R.layout.act_video_page_base);
    }

    private void initNotifier(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload re-binds the views after the content changes.
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view missing from the layout leaves its field null.
        nicknameText = ((TextView) hasViews.findViewById(R.id.tv_nickname));
        flowersText = ((TextView) hasViews.findViewById(R.id.tv_flowers));
        commentsText = ((TextView) hasViews.findViewById(R.id.tv_comments));
        panelLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_panel));
        answererIcon = ((SimpleDraweeView)
                hasViews.findViewById(R.id.sdv_answerer_icon));
        backView = ((ImageView) hasViews.findViewById(R.id.iv_back));
        commentLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_comment));
        rewardLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_dashang));
        videoLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_video));
        ijkVideoView = ((IjkVideoView) hasViews.findViewById(R.id.ijk_videoview));
        flowerLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_flower));
        timeText = ((TextView) hasViews.findViewById(R.id.tv_time));

        // Click forwarders are attached only to views that were found, each built with this page.
        if (backView != null) {
            backView.setOnClickListener(new VideoPageClickForwarderA(this));
        }
        if (rewardLayout != null) {
            rewardLayout.setOnClickListener(new VideoPageClickForwarderB(this));
        }
        if (answererIcon != null) {
            answererIcon.setOnClickListener(new VideoPageClickForwarderC(this));
        }
        if (flowerLayout != null) {
            flowerLayout.setOnClickListener(new VideoPageClickForwarderD(this));
        }
        if (commentLayout != null) {
            commentLayout.setOnClickListener(new VideoPageClickForwarderE(this));
        }
        if (videoLayout != null) {
            videoLayout.setOnClickListener(new VideoPageClickForwarderF(this));
        }

        // Runs last, once every field and click forwarder is set, since initViews uses those
        // views.
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before API level 5 the platform did not call onBackPressed for the back key, so the
        // first press, with repeat count 0, calls it here; the event still goes on to the parent.
        if (SdkVersionHelper.getSdkInt() < android.os.Build.VERSION_CODES.ECLAIR) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each builder overload returns a fresh builder aimed at VideoPageActivity_.
     */
    public static VideoPageActivity_.IntentBuilder builder(Context context) {
        return new VideoPageActivity_.IntentBuilder(context);
    }

    public static VideoPageActivity_.IntentBuilder builder(Fragment fragment) {
        return new VideoPageActivity_.IntentBuilder(fragment);
    }

    public static VideoPageActivity_.IntentBuilder builder(android.support.v4.app.Fragment fragment) {
        return new VideoPageActivity_.IntentBuilder(fragment);
    }

    public static class IntentBuilder
            extends ActivityIntentBuilder<VideoPageActivity_.IntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, VideoPageActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // Uses the fragment's activity as context and keeps the fragment so a result returns
            // to it.
            super(fragment.getActivity(), VideoPageActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), VideoPageActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Result targets are tried in order: support fragment, framework fragment, then
            // activity; for any other context the page is started without a result and requestCode
            // is not used.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
        }
    }
}
