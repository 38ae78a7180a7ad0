/*
 * Subclass of VideoCommentsActivity that sets the comments screen's layout, binds the comment
 * list, input field and send button, and launches the screen through an intent builder. The
 * activity registers with its own notifier while super.onCreate runs. The later setContentView
 * call notifies it, and onViewChanged then assigns the fields, attaches the send listener and
 * calls init. IntentBuilder_ keeps the fragment or context it was built from, and startForResult
 * launches through it.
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
import android.widget.EditText;
import android.widget.TextView;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.view.customview.recycleview.PullToRefreshRecyclerView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VideoCommentsActivity_ extends VideoCommentsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each of the three setContentView overloads notifies this object, so init runs after every
     * layout set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is current only around init_ and super.onCreate, so the registration goes
        // to this activity's notifier and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This runs after super.onCreate, so the base class cannot use commentList, commentInput
        // or sendButton before this call.
        setContentView(R.layout.act_video_comments_base);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Before API 5 the framework does not route the back key to onBackPressed
        if ((SdkVersionHelper.getSdkInt() < 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            // On API 5 and later this branch is skipped and the framework handles back; in both
            // cases super.onKeyDown still runs.
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The layout needs R.id.rv, R.id.et_content and R.id.tv_send for these fields to be
        // non-null; commentList and commentInput are assigned without any check.
        commentList = ((PullToRefreshRecyclerView) hasViews.findViewById(R.id.rv));
        commentInput = ((EditText) hasViews.findViewById(R.id.et_content));
        sendButton = ((TextView) hasViews.findViewById(R.id.tv_send));
        // Only sendButton gets a click listener. If its id is missing, the field stays null and
        // nothing is attached.
        if (sendButton!= null) {
            sendButton.setOnClickListener(new VideoCommentsSubmitClickListener(this));
        }
        // Called after all three fields are set, whether or not any of them is null.
        init();
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current; onCreate makes onViewChangedNotifier_
        // current first.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Setting a view object as the content also re-binds the fields by id from that view's
        // hierarchy.
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * The overload decides whether startForResult goes through a support fragment, a platform
     * fragment or the context.
     */
    public static VideoCommentsActivity_ .IntentBuilder_ buildIntent(Context context) {
        return new VideoCommentsActivity_ .IntentBuilder_(context);
    }

    public static VideoCommentsActivity_ .IntentBuilder_ buildIntent(Fragment fragment) {
        return new VideoCommentsActivity_ .IntentBuilder_(fragment);
    }

    public static VideoCommentsActivity_ .IntentBuilder_ buildIntent(android.support.v4.app.Fragment supportFragment) {
        return new VideoCommentsActivity_ .IntentBuilder_(supportFragment);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * Each field stays null unless its own constructor ran; a Context builder leaves both
         * unset.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, VideoCommentsActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The host activity from getActivity() is the context given to ActivityIntentBuilder.
            super(fragment.getActivity(), VideoCommentsActivity_ .class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), VideoCommentsActivity_ .class);
            this.supportFragment = supportFragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // A support fragment takes precedence over a platform fragment; this branch passes no
            // lastOptions, while the other branches do.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // With no fragment, an Activity context gets a launch that returns a result;
                    // any other context falls through to startActivity, where requestCode has no
                    // effect.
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
