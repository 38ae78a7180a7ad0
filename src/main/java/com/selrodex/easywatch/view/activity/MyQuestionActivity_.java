/*
 * Connects the act_my_question_base layout to MyQuestionBaseActivity and provides builders that
 * start this activity. During onCreate the activity's own OnViewChangedNotifier is made current,
 * the activity registers as its listener, the base onCreate runs, the old notifier is put back,
 * and the content view is set. Every setContentView overload calls the platform first and then
 * notifies, so onViewChanged finds R.id.ll_container into llContainer and calls initViews. The
 * nested IntentBuilder, made from a context or either kind of fragment, decides in startForResult
 * which object launches the activity.
 */
package com.selrodex.easywatch.view.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selrodex.easywatch.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyQuestionActivity_
    extends MyQuestionBaseActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * The per-instance notifier; setContentView fires it, and firing it is the only path to
     * onViewChanged.
     */
    private final OnViewChangedNotifier lifecycleHelper_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes lifecycleHelper_ current and keeps the old notifier, so registrations made by
        // init_ and the base onCreate go to this instance.
        OnViewChangedNotifier previousLifecycleHelper_ = OnViewChangedNotifier.replaceNotifier(lifecycleHelper_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the earlier notifier back so it is not left pointing at this activity.
        OnViewChangedNotifier.replaceNotifier(previousLifecycleHelper_);
        // Content is set last, so llContainer is bound and initViews runs only after the base
        // onCreate has finished.
        setContentView(R.layout.act_my_question_base);
    }

    /**
     * Registration targets the current notifier, so this has to happen between the two
     * replaceNotifier calls.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload notifies, so replacing the content view rebinds llContainer and calls
     * initViews again.
     */
    @Override
    public void setContentView(int layoutResID) {
        // Inflation comes first; notifying before it would leave findViewById without the new
        // views.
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
     * Builder from a plain Context; results are only possible if that context is an Activity.
     */
    public static MyQuestionActivity_.IntentBuilder intentBuilder(Context context) {
        return new MyQuestionActivity_.IntentBuilder(context);
    }

    public static MyQuestionActivity_.IntentBuilder intentBuilder(android.app.Fragment fragment) {
        return new MyQuestionActivity_.IntentBuilder(fragment);
    }

    public static MyQuestionActivity_.IntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new MyQuestionActivity_.IntentBuilder(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the first back-key press itself, ignoring repeats, but only when the SDK level
        // is under 5.
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        // Whether or not onBackPressed ran, the event is passed on to the base class.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A layout lacking R.id.ll_container leaves llContainer null when initViews runs.
        llContainer = ((LinearLayout) hasViews.findViewById(R.id.ll_container));
        initViews();
    }

    /**
     * At most one of fragment and supportFragment is set, depending on the constructor used.
     */
    public static class IntentBuilder
        extends ActivityIntentBuilder<MyQuestionActivity_.IntentBuilder>
    {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, MyQuestionActivity_ .class);
        }

        public IntentBuilder(android.app.Fragment fragment) {
            // Reads the host activity at construction time, so fragment may not be null.
            super(fragment.getActivity(), MyQuestionActivity_ .class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyQuestionActivity_ .class);
            supportFragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // The support fragment wins over the platform fragment, which wins over the context.
            if (supportFragment!= null) {
                // lastOptions is not forwarded in this branch.
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // With a non-Activity context the activity starts normally and requestCode
                        // is ignored, so no result returns.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
        }

    }

}
