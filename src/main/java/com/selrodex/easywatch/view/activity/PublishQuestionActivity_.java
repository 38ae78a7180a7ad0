/*
 * Binds the act_publish_question_base layout to PublishQuestionActivity, attaches submit and image
 * click listeners, and provides builders to launch this activity. onCreate makes this activity's
 * OnViewChangedNotifier current, registers the activity as its listener, runs the base onCreate,
 * restores the previous notifier and then sets the content view. Each setContentView overload
 * inflates and then notifies, so onViewChanged looks up seven views, adds the two listeners where
 * their views exist, and calls initViews last. The nested IntentBuilder, built from a context or
 * either kind of fragment, picks in startForResult which object starts the activity.
 */
package com.selrodex.easywatch.view.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PublishQuestionActivity_
    extends PublishQuestionActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This instance's notifier; firing it from setContentView is the only way onViewChanged runs.
     */
    private final OnViewChangedNotifier lifecycleHelper_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes lifecycleHelper_ current and keeps the previous one, so registrations made during
        // setup attach to this activity.
        OnViewChangedNotifier previousLifecycleHelper_ = OnViewChangedNotifier.replaceNotifier(lifecycleHelper_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the earlier notifier back before the layout is set.
        OnViewChangedNotifier.replaceNotifier(previousLifecycleHelper_);
        // Because this comes after the base onCreate, the views are bound and initViews runs only
        // after the base setup; any later setContentView call repeats the binding and initViews.
        setContentView(com.selrodex.easywatch.R.layout.act_publish_question_base);
    }

    /**
     * Registers with the notifier that is current right now, which is lifecycleHelper_.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflation must happen before notifying, or the lookups in onViewChanged would miss the
        // new views.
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
     * Builder from a Context; a result can return only if that context is an Activity.
     */
    public static PublishQuestionActivity_.IntentBuilder intentBuilder(Context context) {
        return new PublishQuestionActivity_.IntentBuilder(context);
    }

    public static PublishQuestionActivity_.IntentBuilder intentBuilder(android.app.Fragment fragment) {
        return new PublishQuestionActivity_.IntentBuilder(fragment);
    }

    public static PublishQuestionActivity_.IntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new PublishQuestionActivity_.IntentBuilder(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For SDK levels below 5, the first back-key press goes to onBackPressed; repeat events do
        // not.
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        // The base class receives the key event either way.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup gives null when the layout lacks that id, and the cast keeps the null.
        titleEdit = ((EditText) hasViews.findViewById(com.selrodex.easywatch.R.id.et_title));
        anonymousBox = ((CheckBox) hasViews.findViewById(com.selrodex.easywatch.R.id.cb_niming));
        coverView = ((ImageView) hasViews.findViewById(com.selrodex.easywatch.R.id.iv_take_photo));
        tagList = ((RecyclerView) hasViews.findViewById(com.selrodex.easywatch.R.id.rv_tag_list));
        imageList = ((RecyclerView) hasViews.findViewById(com.selrodex.easywatch.R.id.rv_images));
        detailEdit = ((EditText) hasViews.findViewById(com.selrodex.easywatch.R.id.et_content));
        submitButton = ((Button) hasViews.findViewById(com.selrodex.easywatch.R.id.bt_publish));
        // The listeners are attached only to views that were found, so a missing button or image
        // view is skipped without error.
        if (submitButton!= null) {
            submitButton.setOnClickListener(new PublishSubmitClickListener(this));
        }
        if (coverView!= null) {
            coverView.setOnClickListener(new PublishImageClickListener(this));
        }
        // Runs after all fields are bound and both listeners are attached.
        initViews();
    }

    /**
     * At most one fragment field is set, chosen by the constructor, and startForResult checks them
     * in order.
     */
    public static class IntentBuilder
        extends ActivityIntentBuilder<PublishQuestionActivity_.IntentBuilder>
    {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, PublishQuestionActivity_ .class);
        }

        public IntentBuilder(android.app.Fragment fragment) {
            // Uses the fragment's host activity as the context, so the fragment has to be
            // non-null.
            super(fragment.getActivity(), PublishQuestionActivity_ .class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PublishQuestionActivity_ .class);
            supportFragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Prefers the support fragment, then the platform fragment, then the context; for
            // example, a builder created from a Context that is an Activity reaches
            // ActivityCompat.startActivityForResult.
            if (supportFragment!= null) {
                // No options bundle is passed on this branch.
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // Reached only when the context is not an Activity; the activity starts
                        // without a request code, so no result returns.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
        }

    }

}
