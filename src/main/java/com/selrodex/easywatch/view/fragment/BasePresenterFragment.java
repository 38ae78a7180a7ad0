package com.selrodex.easywatch.view.fragment;

import android.os.Bundle;
import android.widget.Toast;

import com.selrodex.easywatch.engine.presenter.IBasePresenter;

/**
 * Adds lazy-load visibility callbacks on top of setUserVisibleHint and the resume/pause cycle.
 */
public abstract class BasePresenterFragment<T extends IBasePresenter> extends BaseFragment<T> {

    private boolean needInitPrepare = true;
    /**
     * 是否还未执行过 onResume
     */
    private boolean skipFirstResume = true;

    /**
     * first invisible
     */
    private boolean needFirstInvisible = true;

    /**
     * 最近一次 setUserVisibleHint 传入的值
     */
    protected boolean visibleToUser;

    protected boolean prepared;
    private static final String TAG = BasePresenterFragment.class.getSimpleName();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPrepare();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped; first visibility is reported by initPrepare instead.
        if (skipFirstResume) {
            skipFirstResume = false;
        } else {
            // The hint defaults to true outside a pager, so such fragments get these calls on
            // every later resume and pause.
            if (getUserVisibleHint()) {
                onUserVisible();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            onUserInvisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            // The first true goes to initPrepare; later ones go to onUserVisible.
            if (needInitPrepare) {
                needInitPrepare = false;
                initPrepare();
            } else {
                onUserVisible();
            }

        } else {
            // The first false gets its own callback, onFirstUserInvisible; later ones go to
            // onUserInvisible.
            if (needFirstInvisible) {
                needFirstInvisible = false;
                onFirstUserInvisible();
            } else {
                onUserInvisible();
            }

        }
    }

    /**
     * 第二次调用时才触发 onFirstUserVisible（可见且 activity 已创建）
     */
    public synchronized void initPrepare() {
        // Called from onActivityCreated and from the first visible hint; whichever comes second
        // fires onFirstUserVisible. A fragment never hinted visible never gets it.
        if (prepared) {
            onFirstUserVisible();
        } else {
            prepared = true;
        }
    }

    /**
     * when fragment is first visible after the activity has been created
     */
    public void onFirstUserVisible(){

    }

    /**
     * when fragment is visible
     * (call setUserVisibleHint(true) or onResume while visible)
     */
    public void onUserVisible(){

    }

    /**
     * when fragment is first invisible to user
     * (first call of setUserVisibleHint(false))
     */
    public void onFirstUserInvisible(){
        // do nothing
    }


    /**
     * when fragment is change to invisible
     * (call setUserVisibleHint(false) or onPause while visible)
     */
    public void onUserInvisible(){
        // do nothing
    }

    /**
     * 处理异常
     */
    protected boolean handleError(Exception e) {
        // Returns true when there is no error; otherwise logs, toasts the message and returns
        // false.
        if (e != null) {
            e.printStackTrace();
            showMessageToast(e.getMessage());
            return false;
        }
        return true;
    }

    protected void showMessageToast(String error) {
        // Skipped once detached.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
        }
    }
}
