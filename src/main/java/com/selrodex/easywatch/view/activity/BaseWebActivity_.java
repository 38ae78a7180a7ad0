/*
 * Concrete BaseWebActivity that sets act_base_web, binds webView and then runs initViews. It also
 * offers IntentBuilder factories that launch it from a Context, a platform Fragment or a support
 * Fragment. onCreate installs its own view-change notifier while the parent's onCreate runs, so
 * the listener registered in beforeCreate_ attaches to it, and then restores the previous
 * notifier. Each setContentView overload notifies that listener, which leads to onViewChanged.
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

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.view.customview.EWWebView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BaseWebActivity_ extends BaseWebActivity
    implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // beforeCreate_ registers with whichever notifier is current, so the swap must come before it
    // and the restore after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    beforeCreate_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Because this call comes after onCreate, onViewChanged and so initViews run inside it;
    // BaseActivity's override also tints the status bar here.
    setContentView(R.layout.act_base_web);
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

  public static BaseWebActivity_.IntentBuilder intent(Context context) {
    return new BaseWebActivity_.IntentBuilder(context);
  }

  public static BaseWebActivity_.IntentBuilder intent(Fragment supportFragment) {
    return new BaseWebActivity_.IntentBuilder(supportFragment);
  }

  public static BaseWebActivity_.IntentBuilder intent(android.support.v4.app.Fragment fragment) {
    return new BaseWebActivity_.IntentBuilder(fragment);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // onBackPressed only exists from SDK 5, so on older versions the first back key press calls it
    // here and repeats are ignored.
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
    // webView is bound before initViews, which loads the URL into it.
    webView = (EWWebView) hasViews.findViewById(R.id.webView);
    initViews();
  }

  /**
   * Builds the launch intent, and the start call routes through the right starter for the source
   * it was made from.
   */
  public static class IntentBuilder extends ActivityIntentBuilder<BaseWebActivity_.IntentBuilder> {

    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder(Context context) {
      super(context, BaseWebActivity_.class);
    }

    public IntentBuilder(Fragment fragment) {
      super(fragment.getActivity(), BaseWebActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), BaseWebActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public void startForResult(int requestCode) {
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
