/*
 * Shared base for the app's activities. On create it sets up a swipe-back helper and registers the
 * activity with ActivityStack; it reports resume and pause to the analytics agent; on destroy it
 * leaves the stack and calls the presenter's onDestroy. A subclass that wants state screens must
 * call setSuccessView first. showLoadingView, showEmptyView, showErrorView and restoreSuccessView
 * then swap the children of that view's parent and record the current state in viewType. The
 * BaseView methods pass presenter requests on to these helpers, to startActivity and to the toast
 * and dialog utilities.
 */
package com.selrodex.easywatch.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaeger.library.StatusBarUtil;
import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.callback.BaseView;
import com.selrodex.easywatch.engine.network.HttpHelper;
import com.selrodex.easywatch.engine.presenter.IBasePresenter;
import com.selrodex.easywatch.utils.ActivityStack;
import com.selrodex.easywatch.utils.LoadingToastUtils;
import com.selrodex.easywatch.view.customview.swipebacklayout.SwipeBackActivityHelper;
import com.selrodex.easywatch.view.customview.swipebacklayout.SwipeBackCapable;
import com.selrodex.easywatch.view.customview.swipebacklayout.SwipeBackLayout;
import com.selrodex.easywatch.view.customview.swipebacklayout.SwipeBackUtils;
import com.umeng.analytics.MobclickAgent;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * No code here assigns presenter; onDestroy calls its onDestroy only when it is non-null.
 */
public abstract class BaseActivity<T extends IBasePresenter> extends AppCompatActivity implements BaseView, SwipeBackCapable {
    public TextView tv_title;
    /**
     * These mirror HttpHelper's codes so showErrorView's switch can compare an int errorType
     * against them.
     */
    public static final int NET_ERROR = HttpHelper.NET_ERROR;
    public static final int SERVER_ERROR = HttpHelper.SERVER_ERROR;
    public Toolbar mToolbar;
    public View mToolbarRoot;
    protected T presenter;
    protected View emptyView;
    protected View loadingView;
    protected View errorView;
    protected OnErrorViewClickListener errorViewClickListener;
    /**
     * Starts as SUCCESS, so showSuccessLayout does nothing until another state has been shown;
     * each show method reads it to skip work when already in the requested state.
     */
    protected ViewType viewType = ViewType.SUCCESS;
    protected boolean swipeEnabled = true;
    private SwipeBackActivityHelper swipeBackHelper;
    private View successView;
    /**
     * Taken from successView's parent in setSuccessView; every state swap edits its children, and
     * while it is null the show methods throw, except showErrorView, which does nothing.
     */
    private ViewGroup contentContainer;

    public interface OnErrorViewClickListener {
        void onViewClick(ViewType viewType);
    }

    /**
     * Names which content currently fills contentContainer; showErrorView picks NET_ERROR or
     * SEV_ERROR from the int error codes.
     */
    public enum ViewType {
        SUCCESS,
        LOADING,
        EMPTY,
        NET_ERROR,
        SEV_ERROR,
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViewById consults this helper as a fallback and checks it for null, so lookups made
        // before this line still work.
        swipeBackHelper = new SwipeBackActivityHelper(this);
        swipeBackHelper.onActivityCreate();
        // Paired with removeActivity in onDestroy.
        ActivityStack.getInstance().addActivity(this);
    }
    /**
     * Needs a layout containing toolbar, ll_toolbar and tv_title, and must run after
     * setContentView; otherwise mToolbar is null and setTitle throws. The toolbar's own title is
     * blanked so the text shown comes from tv_title.
     */
    protected void initToolbar(){
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbarRoot =  findViewById(R.id.ll_toolbar);
        mToolbar.setTitle("");
        tv_title = (TextView) findViewById(R.id.tv_title);
        setSupportActionBar(mToolbar);

        // getSupportActionBar returns the toolbar only after the setSupportActionBar call above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.icon_back);
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackHelper.onPostCreate();
    }

    /**
     * A view missing from the activity's window is looked up in the swipe-back helper next.
     */
    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        if (v == null && swipeBackHelper != null) {
            v = swipeBackHelper.findViewById(id);
        }
        return v;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Only the layout-id overload tints the status bar; the setContentView(View) overloads
        // keep the platform behaviour.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimaryDark));
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        // Works only after onCreate, where the helper is created.
        return swipeBackHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        // prepareForSwipeFinish runs before the layout animates the activity away.
        SwipeBackUtils.prepareForSwipeFinish(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }

    /**
     * The method's T shadows the class's presenter type; the caller's target type decides the
     * cast, so a wrong type fails with ClassCastException where the result is assigned.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    /**
     * The view must already have a parent, since that parent becomes contentContainer; with no
     * parent the container stays null.
     */
    protected void setSuccessView(View view) {
        successView = view;
        contentContainer = (ViewGroup) view.getParent();
    }

    /**
     * removeAllViews clears any loading, empty or error view, and successView is put back as the
     * only child.
     */
    protected void restoreSuccessView() {
        if (viewType != ViewType.SUCCESS) {
            if (contentContainer == null) {
                throw new RuntimeException("please invoke setSuccessView!");
            }
            contentContainer.removeAllViews();
            contentContainer.addView(successView);
            viewType = ViewType.SUCCESS;
        }
    }

    /**
     * Unlike the other states, the loading view is added on top of the current children instead of
     * replacing them; the next removeAllViews in another show method takes it away. It is inflated
     * once and reused.
     */
    protected void showLoadingView() {
        if (viewType != ViewType.LOADING) {
            if (contentContainer == null) {
                throw new RuntimeException("please invoke setSuccessView!");
            }
            if (loadingView == null) {
                loadingView = createLoadingLayout();
            }
            contentContainer.addView(loadingView);
            viewType = ViewType.LOADING;
        }
    }

    protected void showEmptyView() {
        if (viewType != ViewType.EMPTY) {
            if (contentContainer == null) {
                throw new RuntimeException("please invoke setSuccessView!");
            }
            // Inflated on first use unless a subclass has already assigned emptyView, for example
            // from createEmptyLayoutWithTitle.
            if (emptyView == null) {
                emptyView = createEmptyLayout();
            }
            contentContainer.removeAllViews();
            contentContainer.addView(emptyView);
            viewType = ViewType.EMPTY;
        }
    }




    /**
     * errorType picks the tip text: NET_ERROR or SERVER_ERROR. Any other value leaves the tip text
     * and viewType as they were, yet the error view is still shown.
     */
    protected void showErrorView(int errorType) {
        if (viewType == ViewType.NET_ERROR && viewType == ViewType.SEV_ERROR) {
            throw new RuntimeException("please invoke setSuccessView!");
        }

        if (contentContainer != null) {
            // One error view and one click listener serve both error kinds; only the tip text
            // changes between calls.
            if (errorView == null) {
                errorView = createErrorLayout();
                errorView.setOnClickListener(new BaseViewClickListener(this));
            }
            TextView tipsTV = (TextView) errorView.findViewById(R.id.tv_error_tips);
            switch (errorType) {
                case NET_ERROR:
                    viewType = ViewType.NET_ERROR;
                    tipsTV.setText(getString(R.string.net_error_view_tips));
                    break;
                case SERVER_ERROR:
                    tipsTV.setText(getString(R.string.server_error_view_tips));
                    viewType = ViewType.SEV_ERROR;
                    break;
            }
            // Runs on every call, even when the same error is already shown, because no viewType
            // check guards it.
            contentContainer.removeAllViews();
            contentContainer.addView(errorView);
        }
    }

    /**
     * contentContainer is passed only so the inflated root gets matching layout params;
     * attachToRoot is false, so the show methods do the adding.
     */
    protected View createEmptyLayout() {
        return LayoutInflater.from(this).inflate(R.layout.layout_empty, contentContainer, false);
    }

    /**
     * An empty detail makes the second line GONE.
     */
    protected View createEmptyLayoutWithTitle(int iconId, String title) {
        return createEmptyLayoutWithDetail(iconId, title, "");
    }

    /**
     * Inflates a fresh layout on each call with iconId as the placeholder image, and does not
     * store it; assign the result to emptyView for showEmptyView to use it. A null or "" detail
     * hides tv_second_line.
     */
    protected View createEmptyLayoutWithDetail(int iconId, String title, String detail) {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, contentContainer, false);
        SimpleDraweeView iconView = (SimpleDraweeView) emptyView.findViewById(R.id.sdv_icon);
        iconView.getHierarchy().setPlaceholderImage(getResources().getDrawable(iconId));
        TextView firstLineTextView = (TextView) emptyView.findViewById(R.id.tv_first_line);
        firstLineTextView.setText(title);
        TextView secondLineTextView = (TextView) emptyView.findViewById(R.id.tv_second_line);
        if (TextUtils.isEmpty(detail)) {
            secondLineTextView.setVisibility(View.GONE);
        } else {
            secondLineTextView.setText(detail);
        }
        return emptyView;
    }

    protected View createErrorLayout() {
        return LayoutInflater.from(this).inflate(R.layout.layout_error, contentContainer, false);
    }

    protected View createLoadingLayout() {
        return LayoutInflater.from(this).inflate(R.layout.layout_loading, contentContainer, false);
    }

    public void setOnErrorViewClickListener(OnErrorViewClickListener listener) {
        this.errorViewClickListener = listener;
    }

    @Override
    public void toOtherActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void toOtherActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void showSuccessLayout() {

        restoreSuccessView();
    }

    @Override
    public void showEmptyLayout() {
        showEmptyView();
    }

    @Override
    public void showErrorLayout(int errorType) {
        showErrorView(errorType);
    }

    @Override
    public void showToast(String message) {
        LoadingToastUtils.showToast(message);
    }
    @Override
    public void showLoginErrorDlg() {

    }

    @Override
    public void showLoadingLayout() {
        showLoadingView();
    }

    /**
     * Two-button dialog: the positive listener gets the dialog and tag, and the negative listener
     * gets the dialog.
     */
    @Override
    public void showDialog(String title, String message, String tag) {
        final MaterialDialog dialog = new MaterialDialog(this);
        dialog.setTitle(title).setMessage(message).setPositiveButton("\u786e\u5b9a", new DialogConfirmLogoutListener(this, dialog, tag)).setNegativeButton("\u53d6\u6d88", new DialogDismissClickListener(this, dialog));
        dialog.show();
    }


    /**
     * One-button variant with caller-supplied text and no negative button.
     */
    @Override
    public void showDialog(String title, String message, String tag, String buttonText) {
        final MaterialDialog dialog = new MaterialDialog(this);
        dialog.setTitle(title).setMessage(message).setPositiveButton(buttonText, new DialogConfirmTagListener(this, dialog, tag));
        dialog.show();

    }


}
