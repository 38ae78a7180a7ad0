/*
 * Binds the act_profile_edit_base layout to ProfileEditBaseActivity, wires the save button and
 * provides builders that launch this activity. onCreate installs the activity's own
 * OnViewChangedNotifier, registers the activity with it, runs the base onCreate, restores the
 * previous notifier and then sets the content view. Each setContentView overload inflates first
 * and then notifies, which makes onViewChanged look up four views, attach SaveButtonClickListener
 * to R.id.btn_save if present, and call initView. The nested IntentBuilder remembers how it was
 * created and, in startForResult, starts the activity through a support fragment, a platform
 * fragment or the context.
 */
package com.selrodex.easywatch.view.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.selrodex.easywatch.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileEditActivity_
    extends ProfileEditBaseActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier whose listeners run after each setContentView overload.
     */
    private final OnViewChangedNotifier lifecycleHelper_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The old notifier is kept so it can be restored; in the meantime, registrations during
        // setup go to lifecycleHelper_.
        OnViewChangedNotifier previousLifecycleHelper_ = OnViewChangedNotifier.replaceNotifier(lifecycleHelper_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the notifier that was current before onCreate.
        OnViewChangedNotifier.replaceNotifier(previousLifecycleHelper_);
        // This runs after the base onCreate, so the fields and the save listener exist before
        // initView.
        setContentView(R.layout.act_profile_edit_base);
    }

    /**
     * Has to happen while lifecycleHelper_ is current, because that is where registration goes.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload notifies, so resetting the content rebinds the fields, attaches a new save
     * listener and runs initView again.
     */
    @Override
    public void setContentView(int layoutResID) {
        // Inflate first, then notify, so onViewChanged can find the new views.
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
     * Builder from a plain Context; for results, the context must be an Activity.
     */
    public static ProfileEditActivity_.IntentBuilder intentBuilder(Context context) {
        return new ProfileEditActivity_.IntentBuilder(context);
    }

    public static ProfileEditActivity_.IntentBuilder intentBuilder(android.app.Fragment fragment) {
        return new ProfileEditActivity_.IntentBuilder(fragment);
    }

    public static ProfileEditActivity_.IntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new ProfileEditActivity_.IntentBuilder(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the SDK level is below 5, the first back-key press also calls onBackPressed;
        // repeats do not.
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        // The base handler still gets the event and its result is returned.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id gives null, and the cast keeps it null for initView.
        avatarView = ((SimpleDraweeView) hasViews.findViewById(R.id.sdv_icon));
        nicknameView = ((EmojiconTextView) hasViews.findViewById(R.id.tv_nickname));
        tipsText = ((TextView) hasViews.findViewById(R.id.tv_tips));
        introEditText = ((EditText) hasViews.findViewById(R.id.et_content));
        {
            // The button is not kept in a field; it is looked up only to attach the listener, and
            // a missing button is skipped.
            View view = hasViews.findViewById(R.id.btn_save);
            if (view!= null) {
                view.setOnClickListener(new SaveButtonClickListener(this));
            }
        }
        // This is called last, so initView sees every bound field.
        initView();
    }

    /**
     * Each constructor sets at most one of the two fragment fields; startForResult routes
     * according to which one is set.
     */
    public static class IntentBuilder
        extends ActivityIntentBuilder<ProfileEditActivity_.IntentBuilder>
    {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, ProfileEditActivity_ .class);
        }

        public IntentBuilder(android.app.Fragment fragment) {
            // The context comes from fragment.getActivity, so fragment must not be null.
            super(fragment.getActivity(), ProfileEditActivity_ .class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ProfileEditActivity_ .class);
            supportFragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Checks in this order: support fragment, platform fragment, Activity context, and any
            // other context last.
            if (supportFragment!= null) {
                // lastOptions is not passed here, unlike the other branches.
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // Starts without a request code because a non-Activity context cannot
                        // receive results.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
        }

    }

}
