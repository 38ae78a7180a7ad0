/*
 * Binds the topic detail screen's views and click handlers, and builds intents that launch the
 * screen. During onCreate it makes its own OnViewChangedNotifier current, so init_ registers the
 * activity with it, and it restores the previous notifier once super.onCreate returns. Each of the
 * three setContentView overloads then fires that notifier, which calls onViewChanged to fill the
 * view fields, attach listeners and run initViews. IntentBuilder_ remembers whether a support
 * fragment, a platform fragment or a plain context created it, and startForResult launches the
 * activity through that source.
 */
package com.selrodex.easywatch.view.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selrodex.easywatch.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TopicDetailActivity_ extends TopicDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each setContentView overload calls notifyViewChanged on this object, so every layout change
     * runs onViewChanged again, not just the first one.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap has to surround init_, because registerOnViewChangedListener adds to whichever
        // notifier is current; restoring the old one afterwards keeps later registrations out of
        // this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate returns, so the view fields are still null
        // during the base class's onCreate and are first filled here.
        setContentView(R.layout.act_topic_detail_base);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notifier fires after the layout is in place, so the findViewById calls in
        // onViewChanged see the new views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Before API 5 the framework does not route the back key to onBackPressed
        if ((SdkVersionHelper.getSdkInt() < 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        // The key event still reaches the superclass after the manual onBackPressed call.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id that is not in the current layout, so any of these
        // fields may be null; only the four fields that get listeners below are checked.
        tagText = ((TextView) hasViews.findViewById(R.id.tv_tag));
        timeText = ((TextView) hasViews.findViewById(R.id.tv_time));
        descriptionText = ((TextView) hasViews.findViewById(R.id.tv_question_detail));
        titleText = ((TextView) hasViews.findViewById(R.id.tv_question));
        coordinatorLayout = ((CoordinatorLayout) hasViews.findViewById(R.id.cd_success));
        payLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_pay));
        uploadLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_upload));
        payDivider = hasViews.findViewById(R.id.v_divider);
        nicknameText = ((TextView) hasViews.findViewById(R.id.tv_nickname));
        imageList = ((RecyclerView) hasViews.findViewById(R.id.rv_images));
        actionLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_bottom_bar));
        viewPager = ((ViewPager) hasViews.findViewById(R.id.vp));
        tabLayout = ((TabLayout) hasViews.findViewById(R.id.tabLayout));
        collectBox = ((CheckBox) hasViews.findViewById(R.id.cb_collect));
        avatarView = ((SimpleDraweeView) hasViews.findViewById(R.id.sdv_icon));
        if (payLayout!= null) {
            payLayout.setOnClickListener(new TopicDetailMenuForwarder(this));
        }
        if (uploadLayout!= null) {
            uploadLayout.setOnClickListener(new TopicDetailRefreshForwarder(this));
        }
        if (collectBox!= null) {
            collectBox.setOnClickListener(new TopicDetailLoadForwarder(this));
        }
        if (avatarView!= null) {
            avatarView.setOnClickListener(new TopicDetailBackForwarder(this));
        }
        // Runs after every field is assigned and every listener attached, and runs again on each
        // later setContentView call.
        initViews();
    }

    /**
     * Called while onViewChangedNotifier_ is the current notifier, which is how this activity
     * becomes its listener.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * The overload the caller picks fixes which object startForResult later uses to start the
     * activity.
     */
    public static TopicDetailActivity_ .IntentBuilder_ buildIntent(Context context) {
        return new TopicDetailActivity_ .IntentBuilder_(context);
    }

    public static TopicDetailActivity_ .IntentBuilder_ buildIntent(Fragment fragment) {
        return new TopicDetailActivity_ .IntentBuilder_(fragment);
    }

    public static TopicDetailActivity_ .IntentBuilder_ buildIntent(android.support.v4.app.Fragment supportFragment) {
        return new TopicDetailActivity_ .IntentBuilder_(supportFragment);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * The matching constructor sets at most one of these two fields; a builder made from a
         * Context leaves both null.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, TopicDetailActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the builder's context, and the fragment itself
            // is kept so the launch goes through it and the result is delivered to it.
            super(fragment.getActivity(), TopicDetailActivity_ .class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), TopicDetailActivity_ .class);
            this.supportFragment = supportFragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // The support fragment is checked first, then the platform fragment, then whether the
            // context is an Activity; the support fragment branch passes no options bundle, and a
            // non-Activity context starts the activity without a request code, so no result comes
            // back.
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
