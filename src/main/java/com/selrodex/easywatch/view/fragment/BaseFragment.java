/*
 * Keeps a base fragment's content area in exactly one state at a time: loading, network or server
 * error, empty, custom or success. The content area is the parent of the view passed to
 * setSuccessView, so that call must come before any other show method. Each show method empties
 * that parent and adds one child. Loading, error and empty views are inflated on first use and
 * cached in fields for reuse. The BaseView callbacks forward to these methods, to activity starts,
 * to toasts or to MaterialDialog prompts, and onDestroy passes destruction on to the presenter.
 */
package com.selrodex.easywatch.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.callback.BaseView;
import com.selrodex.easywatch.engine.network.HttpHelper;
import com.selrodex.easywatch.engine.presenter.IBasePresenter;
import com.selrodex.easywatch.utils.LoadingToastUtils;

import me.drakeet.materialdialog.MaterialDialog;

public class BaseFragment<T extends IBasePresenter> extends Fragment implements BaseView{
    /**
     * Set by subclasses. It stays null unless a subclass assigns it, and onDestroy skips it when
     * null.
     */
    protected T presenter;
    protected LayoutInflater inflater;
    protected Activity activity;
    protected View successView;
    protected View loadingView;
    protected View errorView;
    /**
     * The parent of successView, taken from successView.getParent(). Every show method except a
     * no-op showSuccessContent clears it and then adds a single child.
     */
    protected ViewGroup contentLayout;
    /**
     * True only after showSuccessContent has added the success view. Every other show method
     * resets it, so the next showSuccessContent adds the success view again.
     */
    private boolean successShown = false;
    protected View emptyView;
    /**
     * The same codes as HttpHelper, so showErrorLayout can switch directly on codes from the
     * network layer.
     */
    public static final int NET_ERROR = HttpHelper.NET_ERROR;
    public static final int SERVER_ERROR = HttpHelper.SERVER_ERROR;
    /**
     * Attached only at the moment the error or empty view is first created. Set it before the
     * first error or empty state is shown, or those cached views keep no click handler.
     */
    private View.OnClickListener refreshListener;
    private int emptyLayoutId = R.layout.layout_empty;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored for inflating state views and building dialogs, because onAttach runs before
        // onCreateView and any show method.
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // The base Fragment returns null here, so subclasses must supply the actual view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * loading view
     */
    protected void showLoadingView() {
        if (contentLayout == null) {
            throw new RuntimeException("please invoke setSuccessView!");
        }
        // This also detaches the success view, which stays in successView so showSuccessContent
        // can add it back later.
        contentLayout.removeAllViews();
        if (loadingView == null) {
            // Inflated with contentLayout only for its layout params and not attached here. It is
            // cached, so later calls reuse the same view.
            loadingView = LayoutInflater.from(activity).inflate(R.layout.layout_loading, contentLayout, false);
        }
        contentLayout.addView(loadingView);
        successShown = false;
    }

    /**
     * error view
     */
    protected final void showNetErrorView() {
        if (contentLayout == null) {
            throw new RuntimeException("please invoke setSuccessView!");
        }
        contentLayout.removeAllViews();
        if (errorView == null) {
            // A single errorView serves both network and server errors. Only the tip text set
            // below differs between the two.
            errorView = LayoutInflater.from(activity).inflate(R.layout.layout_error, null);
            if (refreshListener != null) {
                errorView.findViewById(R.id.ll_error).setOnClickListener(refreshListener);
            }
        }
        contentLayout.addView(errorView);
        errorView.setVisibility(View.VISIBLE);
        TextView tips = (TextView) errorView.findViewById(R.id.tv_error_tips);
        tips.setText(getString(R.string.net_error_view_tips));
        successShown = false;
    }

    protected final void showServerErrorView() {
        if (contentLayout == null) {
            throw new RuntimeException("please invoke setSuccessView!");
        }
        contentLayout.removeAllViews();
        if (errorView == null) {
            errorView = LayoutInflater.from(activity).inflate(R.layout.layout_error, null);
            if (refreshListener != null) {
                errorView.findViewById(R.id.ll_error).setOnClickListener(refreshListener);
            }
        }
        contentLayout.addView(errorView);
        errorView.setVisibility(View.VISIBLE);
        TextView tips = (TextView) errorView.findViewById(R.id.tv_error_tips);
        tips.setText(getString(R.string.server_error_view_tips));
        successShown = false;
    }

    /**
     * empty view
     */
    protected final void showCustomView(View customView) {
        if (contentLayout == null) {
            throw new RuntimeException("please invoke setSuccessView!");
        }
        contentLayout.removeAllViews();
        // Replaces the cached empty view. A later showEmptyView finds emptyView non-null and shows
        // this custom view rather than creating the default one.
        emptyView = customView;
        contentLayout.addView(emptyView);
        successShown = false;
    }


    protected final void showEmptyView(int iconId) {
        if (contentLayout == null) {
            throw new RuntimeException("please invoke setSuccessView!");
        }
        contentLayout.removeAllViews();
        if (emptyView == null) {
            // createEmptyView runs only while no empty view is cached, so a subclass override is
            // consulted at most once per cached view.
            emptyView = createEmptyView();
            if (refreshListener != null) {
                emptyView.setOnClickListener(refreshListener);
            }
        }
        contentLayout.addView(emptyView);
        successShown = false;
    }

    protected final void showEmptyDefault() {
        showEmptyView(0);
        successShown = false;
    }

    protected final void showSuccessContent() {
        // Returns early when no success view has been registered, or when it is already on screen,
        // so repeated success callbacks do not rebuild the layout.
        if (contentLayout == null || successShown) {
            return;
        }
        contentLayout.removeAllViews();
        if (successView == null) {
            throw new RuntimeException("please invoke setSuccessView!");
        }
        contentLayout.addView(successView);
        successShown = true;
    }

    protected void setSuccessView(View success) {
        successView = success;
        // The success view must already sit inside a parent. For example, a view that is not yet
        // attached gives a null contentLayout, and every show method then throws.
        contentLayout = (ViewGroup) successView.getParent();
    }

    public void setOnRefreshListener(View.OnClickListener listener) {
        refreshListener = listener;
    }

    protected View createEmptyView() {
        // Also stores the result in emptyView, so callers and showEmptyView see the same instance.
        emptyView = LayoutInflater.from(activity).inflate(R.layout.layout_empty, null);
        return emptyView;
    }
    protected View createPlaceholderView(int resId, String tip) {
        return buildPlaceholderView(resId, tip, "");
    }

    protected View createPlaceholderViewWithText(String tip) {
        return buildPlaceholderView(0, tip, "");
    }

    /**
     * The icon is set only for a non-zero resId. An empty or null secondLine hides the second
     * text, so both helpers above, which pass "", show at most the icon and one line.
     */
    protected View buildPlaceholderView(int resId, String firstLine, String secondLine) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_empty, contentLayout, false);
        if (resId != 0) {
            ((SimpleDraweeView) view.findViewById(R.id.sdv_icon)).getHierarchy().setPlaceholderImage(getResources().getDrawable(resId));
        }
        TextView firstLineText = (TextView) view.findViewById(R.id.tv_first_line);
        firstLineText.setText(firstLine);
        TextView secondLineText = (TextView) view.findViewById(R.id.tv_second_line);
        if (TextUtils.isEmpty(secondLine)) {
            secondLineText.setVisibility(View.GONE);
        } else {
            secondLineText.setText(secondLine);
        }
        return view;
    }

    @Override
    public void toOtherActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void showSuccessLayout() {
        // The BaseView callbacks in this block each forward to the matching show method,
        // startActivity variant or LoadingToastUtils.
        showSuccessContent();
    }

    @Override
    public void showEmptyLayout() {
        showEmptyDefault();
    }

    @Override
    public void showToast(String message) {
        LoadingToastUtils.showToast(message);
    }

    @Override
    public void toOtherActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void showLoadingLayout() {
        showLoadingView();
    }

    @Override
    public void showLoginErrorDlg() {

    }

    @Override
    public void showErrorLayout(int code) {
        // Codes other than NET_ERROR and SERVER_ERROR leave the current view unchanged.
        switch(code) {
            case NET_ERROR:
                showNetErrorView();
                break;
            case SERVER_ERROR:
                showServerErrorView();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Runs after the fragment's own teardown. Presenters held in other fields are not
            // reached here.
            presenter.onDestroy();
        }
    }

    @Override
    public void showDialog(String title, String msg, String tag) {
        // Two-button prompt. Confirm dismisses the dialog and posts the tag in a
        // BaseListClickEvent on the default EventBus; cancel only dismisses.
        MaterialDialog mMaterialDialog = new MaterialDialog(activity);
        mMaterialDialog.setTitle(title).setMessage(msg)
                .setPositiveButton("确定", new DialogConfirmListener(this, mMaterialDialog, tag))
                .setNegativeButton("取消", new CancelClickListener(this, mMaterialDialog));
        mMaterialDialog.show();
    }

    @Override
    public void showDialog(String title, String msg, String tag, String text) {
        // One-button prompt with a caller-given label. The click dismisses the dialog and posts
        // the tag the same way.
        MaterialDialog mMaterialDialog = new MaterialDialog(activity);
        mMaterialDialog.setTitle(title).setMessage(msg)
                .setPositiveButton(text, new DialogActionListener(this, mMaterialDialog, tag));
        mMaterialDialog.show();
    }
}
