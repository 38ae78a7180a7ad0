/*
 * Subclass of UploadVideoActivity that sets the upload screen's layout, binds its views by id, and
 * launches the screen through an intent builder. While super.onCreate runs, the activity is
 * registered with its own notifier; it then sets the layout, which fires onViewChanged.
 * onViewChanged fills the seven view fields, attaches two click listeners and calls setupPlayer.
 * The three IntentBuilder_ constructors record whether a support fragment, a platform fragment or
 * a context created the builder, and startForResult chooses its launch call from that.
 */
package com.selrodex.easywatch.view.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.videoview.widget.media.IjkVideoView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UploadVideoActivity_ extends UploadVideoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each setContentView overload notifies this object, so setupPlayer runs once for every layout
     * set, not only at creation.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ must run while this notifier is current so the activity is added to it; the old
        // notifier is put back once super.onCreate ends.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // BaseActivity's onCreate runs before any view is bound; the view fields and the presenter
        // exist only from this call onward.
        setContentView(R.layout.act_upload_video_base);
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
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id that is not in the layout gives null; the two listener assignments are guarded,
        // but setupPlayer uses videoView with no check, so the layout needs R.id.videoView.
        uploadLayout = ((FrameLayout) hasViews.findViewById(R.id.fl_upload));
        agreementText = ((TextView) hasViews.findViewById(R.id.tv_agreement_tpis));
        progressBar = ((ProgressBar) hasViews.findViewById(R.id.pb_upload));
        checkBox = ((AppCompatCheckBox) hasViews.findViewById(R.id.cb));
        videoView = ((IjkVideoView) hasViews.findViewById(R.id.videoView));
        progressText = ((TextView) hasViews.findViewById(R.id.tv_progress));
        titleInput = ((EditText) hasViews.findViewById(R.id.et_title));
        if (uploadLayout!= null) {
            uploadLayout.setOnClickListener(new UploadVideoPickClickListener(this));
        }
        if (agreementText!= null) {
            agreementText.setOnClickListener(new UploadVideoCancelClickListener(this));
        }
        // Runs only after all seven fields are assigned, which setupPlayer needs.
        setupPlayer();
    }

    /**
     * Called from onCreate while onViewChangedNotifier_ is the current notifier.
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
     * The overload chosen here fixes which object starts the activity in startForResult.
     */
    public static UploadVideoActivity_ .IntentBuilder_ buildIntent(Context context) {
        return new UploadVideoActivity_ .IntentBuilder_(context);
    }

    public static UploadVideoActivity_ .IntentBuilder_ buildIntent(Fragment fragment) {
        return new UploadVideoActivity_ .IntentBuilder_(fragment);
    }

    public static UploadVideoActivity_ .IntentBuilder_ buildIntent(android.support.v4.app.Fragment supportFragment) {
        return new UploadVideoActivity_ .IntentBuilder_(supportFragment);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * At most one constructor sets each of these; if both are null, the builder was made from
         * a Context.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, UploadVideoActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The host activity from fragment.getActivity() becomes the context passed to the base
            // builder.
            super(fragment.getActivity(), UploadVideoActivity_ .class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), UploadVideoActivity_ .class);
            this.supportFragment = supportFragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // The order of preference is support fragment, then platform fragment, then Activity
            // context, then plain startActivity, where the request code is not used.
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
