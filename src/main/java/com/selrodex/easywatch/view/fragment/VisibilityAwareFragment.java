/*
 * Calls onFirstShown once, the first time onHiddenChanged reports the fragment shown. Later
 * visibility changes do nothing.
 */
package com.selrodex.easywatch.view.fragment;

import com.selrodex.easywatch.engine.presenter.IBasePresenter;

public abstract class VisibilityAwareFragment<T extends IBasePresenter> extends BaseFragment<T> {
    private boolean firstShown = false;
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden && !firstShown) {
            onFirstShown();
            firstShown = true;
        }
    }

    protected abstract void onFirstShown();
}
