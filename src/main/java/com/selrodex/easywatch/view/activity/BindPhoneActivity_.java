/*
 * Concrete BindPhoneActivity that sets act_bind_phone_base, binds the phone and code inputs and
 * two buttons, attaches click listeners and then runs init. onCreate installs its own view-change
 * notifier while the parent's onCreate runs, so the listener registered in beforeCreate_ attaches
 * to it, and then restores the previous notifier. Each setContentView overload notifies that
 * listener, which leads to onViewChanged. Static intent methods return an IntentBuilder for
 * starting it from a Context or either Fragment type.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selrodex.easywatch.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BindPhoneActivity_ extends BindPhoneActivity
    implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // beforeCreate_ registers with whichever notifier is current, so the swap must come first and
    // the restore must follow super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    beforeCreate_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Because this call comes after onCreate, view binding and init happen inside it.
    setContentView(R.layout.act_bind_phone_base);
  }

  private void beforeCreate_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    onViewChangedNotifier_ .notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_ .notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_ .notifyViewChanged(this);
  }

  public static BindPhoneActivity_.IntentBuilder intent(Context context) {
    return new BindPhoneActivity_.IntentBuilder(context);
  }

  public static BindPhoneActivity_.IntentBuilder intent(Fragment supportFragment) {
    return new BindPhoneActivity_.IntentBuilder(supportFragment);
  }

  public static BindPhoneActivity_.IntentBuilder intent(android.support.v4.app.Fragment fragment) {
    return new BindPhoneActivity_.IntentBuilder(fragment);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // onBackPressed only exists from SDK 5, so older versions get it here on the first back key
    // press; repeats are ignored.
    if (SdkVersionHelper.getSdkInt() < 5) {
      switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
          if (event.getRepeatCount() == 0) {
            onBackPressed();
          }
          break;
        default:
          break;
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // A view missing from the layout leaves its field null.
    codeButtonBoard = (TextView) hasViews.findViewById(R.id.tv_get_vcode);
    submitButton = (Button) hasViews.findViewById(R.id.bt_bind);
    phoneInput = (EditText) hasViews.findViewById(R.id.et_phone);
    codeInput = (EditText) hasViews.findViewById(R.id.et_vcode);
    // Listeners are attached only to views that exist, each holding this activity; init runs after
    // all four fields and both listeners are set.
    if (submitButton != null) {
      submitButton.setOnClickListener(new BindPhoneSubmitClickListener(this));
    }
    if (codeButtonBoard != null) {
      codeButtonBoard.setOnClickListener(new BindPhoneSendCodeClickListener(this));
    }
    init();
  }

  public static class IntentBuilder extends ActivityIntentBuilder<BindPhoneActivity_.IntentBuilder> {

    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder(Context context) {
      super(context, BindPhoneActivity_.class);
    }

    public IntentBuilder(Fragment fragment) {
      super(fragment.getActivity(), BindPhoneActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), BindPhoneActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public void startForResult(int requestCode) {
      // The support fragment comes first, then the platform fragment, then an Activity context; a
      // plain Context just starts the activity and drops requestCode. The support-fragment path
      // omits lastOptions.
      if (fragmentSupport_ != null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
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
