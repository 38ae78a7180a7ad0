/*
 * Switches the visible tab when any sender posts a BaseResultEvent tagged "select_which_tab" whose
 * obj holds the tab index as an Integer.
 */
package com.selrodex.easywatch.engine.presenter.impl;

import com.selrodex.easywatch.engine.callback.TabView;
import com.selrodex.easywatch.engine.event.BaseResultEvent;
import com.selrodex.easywatch.engine.presenter.IFollowPresenter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class SelectTabPresenterImpl implements IFollowPresenter {

    private TabView view;

    public SelectTabPresenterImpl(TabView tabView) {
        this.view = tabView;
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        view =null;
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(BaseResultEvent baseResultEvent) {
        if (baseResultEvent.tag.equals("select_which_tab")){
            // obj must be an Integer. A null or another type fails the unboxing cast.
            view.selectTab((Integer) baseResultEvent.obj);
        }
    }
}
