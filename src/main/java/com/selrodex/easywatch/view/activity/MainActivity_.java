/*
 * The class Android actually starts for the main screen. onCreate puts its notifier in place
 * around super.onCreate, then sets act_main_base, and each setContentView overload triggers
 * onViewChanged. That callback looks up the layout, icon and label of the three tabs, attaches a
 * click listener to each layout it found and then calls init. IntentBuilder launches the screen
 * from a context or from either fragment type.
 */
package com.selrodex.easywatch.view.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrodex.easywatch.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the views of act_main_base into the main screen's fields and wires the three
 * tabs.
 */
public final class MainActivity_
    extends MainActivityBase
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier lifecycleHelper_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this notifier as the current one, so the registration in init_ lands on it; the
        // old one is restored after super.onCreate.
        OnViewChangedNotifier previousLifecycleHelper_ = OnViewChangedNotifier.replaceNotifier(lifecycleHelper_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousLifecycleHelper_);
        // Content is set after super.onCreate, so the base onCreate runs before any tab field is
        // bound.
        setContentView(R.layout.act_main_base);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies only after the content is set, so onViewChanged sees the new
        // views.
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

    public static MainActivity_.IntentBuilder intentBuilder(Context context) {
        return new MainActivity_.IntentBuilder(context);
    }

    public static MainActivity_.IntentBuilder intentBuilder(android.app.Fragment fragment) {
        return new MainActivity_.IntentBuilder(fragment);
    }

    public static MainActivity_.IntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new MainActivity_.IntentBuilder(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before API level 5 the back key is routed to onBackPressed here; the super call still
        // runs.
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is read by its id from the layout; the casts require those ids to have these
        // view types.
        firstTabLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_first_tab));
        secondTabLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_second_tab));
        thirdTabLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_third_tab));
        firstTabIcon = ((ImageView) hasViews.findViewById(R.id.iv_first_tab));
        secondTabIcon = ((ImageView) hasViews.findViewById(R.id.iv_second_tab));
        thirdTabIcon = ((ImageView) hasViews.findViewById(R.id.iv_third_tab));
        firstTabText = ((TextView) hasViews.findViewById(R.id.tv_first_tab));
        secondTabText = ((TextView) hasViews.findViewById(R.id.tv_second_tab));
        thirdTabText = ((TextView) hasViews.findViewById(R.id.tv_third_tab));
        // A layout missing from the content leaves its field null; the check skips only that tab's
        // listener, and init still runs.
        if (firstTabLayout!= null) {
            // Each listener is given this activity, so a tab click can call back into it.
            firstTabLayout.setOnClickListener(new FirstTabClickListener(this));
        }
        if (secondTabLayout!= null) {
            secondTabLayout.setOnClickListener(new SecondTabClickListener(this));
        }
        if (thirdTabLayout!= null) {
            thirdTabLayout.setOnClickListener(new ThirdTabClickListener(this));
        }
        // init runs last, after every field is set and every listener is attached.
        init();
    }

    /**
     * Keeps the fragment, if there is one, so startForResult can deliver the result to that
     * fragment.
     */
    public static class IntentBuilder
        extends ActivityIntentBuilder<MainActivity_.IntentBuilder>
    {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, MainActivity_ .class);
        }

        public IntentBuilder(android.app.Fragment fragment) {
            // The fragment must be attached when the builder is made, because its activity
            // supplies the context.
            super(fragment.getActivity(), MainActivity_ .class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MainActivity_ .class);
            supportFragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Tried in order: support fragment, then platform fragment, then the context as an
            // activity; a plain context starts the screen without any result.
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
