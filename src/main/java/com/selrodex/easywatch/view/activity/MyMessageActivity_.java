/*
 * Wires the act_my_message_base layout into MyMessageBaseActivity and supplies builders that
 * launch this activity. onCreate swaps in this activity's own OnViewChangedNotifier while the base
 * onCreate runs, registers the activity as its listener, restores the previous notifier and only
 * then sets the content view. Each setContentView overload defers to the platform and then
 * notifies, which calls onViewChanged to look up R.id.rv into listView and call init. The nested
 * IntentBuilder targets this class and, in startForResult, picks a launcher based on whether it
 * was built from a support fragment, a platform fragment or a context.
 */
package com.selrodex.easywatch.view.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.view.customview.recycleview.PullToRefreshRecyclerView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyMessageActivity_
    extends MyMessageBaseActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners for this instance; onViewChanged runs only when this notifier fires,
     * which happens after a setContentView overload.
     */
    private final OnViewChangedNotifier lifecycleHelper_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes lifecycleHelper_ the current notifier and returns the previous
        // one, so listeners registered during init_ and the base onCreate attach to this
        // activity's notifier.
        OnViewChangedNotifier previousLifecycleHelper_ = OnViewChangedNotifier.replaceNotifier(lifecycleHelper_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the saved notifier stops later registrations elsewhere from landing on this
        // activity's helper.
        OnViewChangedNotifier.replaceNotifier(previousLifecycleHelper_);
        // This runs after the base onCreate and after the notifier is restored, so listView is
        // bound and init runs only once the base setup is done.
        setContentView(R.layout.act_my_message_base);
    }

    /**
     * Must run while lifecycleHelper_ is the current notifier, because
     * registerOnViewChangedListener adds to whichever notifier is current.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Every setContentView overload notifies the listeners, so any later call rebinds the fields
     * and runs init again.
     */
    @Override
    public void setContentView(int layoutResID) {
        // The layout is inflated first so that findViewById in onViewChanged can resolve views.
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
     * Launches from any Context; startForResult then needs an Activity context for a result to
     * come back.
     */
    public static MyMessageActivity_.IntentBuilder intentBuilder(Context context) {
        return new MyMessageActivity_.IntentBuilder(context);
    }

    public static MyMessageActivity_.IntentBuilder intentBuilder(android.app.Fragment fragment) {
        return new MyMessageActivity_.IntentBuilder(fragment);
    }

    public static MyMessageActivity_.IntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new MyMessageActivity_.IntentBuilder(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only on platforms whose SDK level is below 5, and only for the first back-key event, not
        // repeats, is onBackPressed called here.
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        // The key event still reaches the base handler even after onBackPressed ran.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If the layout has no R.id.rv, findViewById gives null and the cast keeps it null, so
        // init then sees a null listView.
        listView = ((PullToRefreshRecyclerView) hasViews.findViewById(R.id.rv));
        init();
    }

    /**
     * Each constructor records at most one fragment; startForResult checks them in a fixed order
     * to choose who starts the activity.
     */
    public static class IntentBuilder
        extends ActivityIntentBuilder<MyMessageActivity_.IntentBuilder>
    {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, MyMessageActivity_ .class);
        }

        public IntentBuilder(android.app.Fragment fragment) {
            // The fragment's host activity is used as the context, so the fragment must be
            // non-null; getActivity is called immediately.
            super(fragment.getActivity(), MyMessageActivity_ .class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyMessageActivity_ .class);
            supportFragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Checks the support fragment first, then the platform fragment, then the context; for
            // example, a builder made from a support fragment with request code 3 always goes to
            // supportFragment.startActivityForResult.
            if (supportFragment!= null) {
                // This path does not pass lastOptions, so options set on the builder are not
                // applied here.
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context can only start the activity, so the request code
                        // is dropped and no result is delivered.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
        }

    }

}
