/*
 * Hooks the act_my_watch_base layout into MyWatchBaseActivity and exposes builders for starting
 * this activity. onCreate temporarily installs this activity's OnViewChangedNotifier, registers
 * the activity with it, runs the base onCreate, restores the previous notifier and then sets the
 * content view. All setContentView overloads inflate first and then notify, which leads
 * onViewChanged to look up R.id.rv into refreshRecyclerView and call initViews. The nested
 * IntentBuilder records whether it came from a context, a platform fragment or a support fragment,
 * and startForResult launches through the matching one.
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

public final class MyWatchActivity_
    extends MyWatchBaseActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; its listeners are called from the setContentView overloads.
     */
    private final OnViewChangedNotifier lifecycleHelper_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The returned previous notifier is saved so it can be restored once the base onCreate has
        // run with lifecycleHelper_ current.
        OnViewChangedNotifier previousLifecycleHelper_ = OnViewChangedNotifier.replaceNotifier(lifecycleHelper_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Undoes the swap so the global current notifier is what it was before onCreate.
        OnViewChangedNotifier.replaceNotifier(previousLifecycleHelper_);
        // This is called after the base onCreate, so onViewChanged binds refreshRecyclerView and runs
        // initViews only once that setup is complete.
        setContentView(R.layout.act_my_watch_base);
    }

    /**
     * Registers with whatever notifier is current, which at this moment is lifecycleHelper_.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * All three overloads notify, so a second setContentView rebinds refreshRecyclerView and repeats
     * initViews.
     */
    @Override
    public void setContentView(int layoutResID) {
        // Notification follows inflation, so the lookups in onViewChanged can find the new views.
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
     * Creates a builder bound to the given Context; see startForResult for how the context type
     * matters.
     */
    public static MyWatchActivity_.IntentBuilder intentBuilder(Context context) {
        return new MyWatchActivity_.IntentBuilder(context);
    }

    public static MyWatchActivity_.IntentBuilder intentBuilder(android.app.Fragment fragment) {
        return new MyWatchActivity_.IntentBuilder(fragment);
    }

    public static MyWatchActivity_.IntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new MyWatchActivity_.IntentBuilder(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On SDK levels below 5, the first back-key event is also sent to onBackPressed; repeat
        // events are skipped.
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        // Returns the base handler's result whatever happened above.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Missing R.id.rv yields a null refreshRecyclerView for initViews.
        refreshRecyclerView = ((PullToRefreshRecyclerView) hasViews.findViewById(R.id.rv));
        initViews();
    }

    /**
     * Stores whichever fragment built it so startForResult can route through that fragment.
     */
    public static class IntentBuilder
        extends ActivityIntentBuilder<MyWatchActivity_.IntentBuilder>
    {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, MyWatchActivity_ .class);
        }

        public IntentBuilder(android.app.Fragment fragment) {
            // Takes the context from fragment.getActivity right away, so a null fragment cannot be
            // passed.
            super(fragment.getActivity(), MyWatchActivity_ .class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyWatchActivity_ .class);
            supportFragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Order of preference: support fragment, then platform fragment, then Activity
            // context, then any other context.
            if (supportFragment!= null) {
                // The support fragment call receives no options bundle.
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // Reached only for non-Activity contexts; it starts the activity without a
                        // request code, so no result is delivered.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
        }

    }

}
