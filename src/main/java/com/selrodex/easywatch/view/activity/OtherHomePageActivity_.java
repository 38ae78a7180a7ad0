/*
 * Binds the act_other_home_page_base layout to OtherHomePageBaseActivity, attaches click listeners
 * and provides builders to launch this activity. onCreate makes the activity's own
 * OnViewChangedNotifier current, registers the activity as a listener, runs the base onCreate,
 * restores the old notifier and then sets the content view. Each setContentView overload inflates
 * and then notifies, so onViewChanged looks up ten views, attaches three click listeners where the
 * views exist, and finally calls initView. The nested IntentBuilder starts this activity from a
 * context, a platform fragment or a support fragment, choosing the launcher in startForResult.
 */
package com.selrodex.easywatch.view.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.selrodex.easywatch.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OtherHomePageActivity_
    extends OtherHomePageBaseActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This activity's notifier; only the setContentView overloads fire it.
     */
    private final OnViewChangedNotifier lifecycleHelper_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in lifecycleHelper_ and keeps the earlier notifier so listeners registered during
        // setup attach to this instance.
        OnViewChangedNotifier previousLifecycleHelper_ = OnViewChangedNotifier.replaceNotifier(lifecycleHelper_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the previous notifier before the layout is set.
        OnViewChangedNotifier.replaceNotifier(previousLifecycleHelper_);
        // This comes after the base onCreate, so every field below is bound and its click listener
        // attached before initView runs.
        setContentView(R.layout.act_other_home_page_base);
    }

    /**
     * Called while lifecycleHelper_ is current, so the activity is registered with its own
     * notifier.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload notifies the listeners, so another setContentView rebinds all fields, adds
     * fresh click listeners and runs initView again.
     */
    @Override
    public void setContentView(int layoutResID) {
        // The view must be inflated before the notify call so every findViewById in onViewChanged
        // can resolve.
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

    /**
     * Creates a builder from a Context; a result can come back only if that context is an
     * Activity.
     */
    public static OtherHomePageActivity_.IntentBuilder intentBuilder(Context context) {
        return new OtherHomePageActivity_.IntentBuilder(context);
    }

    public static OtherHomePageActivity_.IntentBuilder intentBuilder(android.app.Fragment fragment) {
        return new OtherHomePageActivity_.IntentBuilder(fragment);
    }

    public static OtherHomePageActivity_.IntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new OtherHomePageActivity_.IntentBuilder(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sends the first back-key press to onBackPressed only when the SDK level is below 5;
        // repeats are ignored.
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        // The event always continues to the base class.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when its id is absent from the layout, and the casts leave that
        // null in place.
        concernCheckBox = ((CheckBox) hasViews.findViewById(R.id.cb_focus));
        income = ((TextView) hasViews.findViewById(R.id.tv_income));
        homePageLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_home_page));
        concernCount = ((TextView) hasViews.findViewById(R.id.tv_focus));
        avatar = ((SimpleDraweeView) hasViews.findViewById(R.id.sdv_icon));
        introduction = ((TextView) hasViews.findViewById(R.id.tv_introduction));
        nickname = ((EmojiconTextView) hasViews.findViewById(R.id.tv_nickname));
        viewPager = ((ViewPager) hasViews.findViewById(R.id.vp));
        concernedCount = ((TextView) hasViews.findViewById(R.id.tv_fans));
        tabLayout = ((TabLayout) hasViews.findViewById(R.id.tabLayout));
        // The null check means a layout without R.id.cb_focus just skips this listener.
        if (concernCheckBox!= null) {
            concernCheckBox.setOnClickListener(new FocusCheckBoxClickListener(this));
        }
        {
            // The focus and fans containers are not kept in fields; they are looked up only to
            // attach listeners and skipped if missing.
            View view = hasViews.findViewById(R.id.ll_focus);
            if (view!= null) {
                view.setOnClickListener(new FocusLayoutClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.ll_fans);
            if (view!= null) {
                view.setOnClickListener(new FansLayoutClickListener(this));
            }
        }
        // This runs last, so initView sees the bound views and listeners.
        initView();
    }

    /**
     * Records at most one fragment, depending on the constructor, so startForResult knows which
     * object should launch.
     */
    public static class IntentBuilder
        extends ActivityIntentBuilder<OtherHomePageActivity_.IntentBuilder>
    {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, OtherHomePageActivity_ .class);
        }

        public IntentBuilder(android.app.Fragment fragment) {
            // The fragment's host activity becomes the builder context, so the fragment must be
            // non-null here.
            super(fragment.getActivity(), OtherHomePageActivity_ .class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), OtherHomePageActivity_ .class);
            supportFragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Tries the support fragment first, then the platform fragment, then the context.
            if (supportFragment!= null) {
                // Options held in lastOptions are not passed on this branch.
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot return results, so the request
                        // code is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
        }

    }

}
