/*
 * Contract for a page-change listener that also sets up a ViewPager: binding it, choosing its
 * start page, tracking position and chaining further page listeners.
 */
package com.selrodex.easywatch.view.customview;

import android.support.v4.view.ViewPager;

/**
 * Combines ViewPager.OnPageChangeListener callbacks with page setup methods.
 */
public interface PagerListener extends ViewPager.OnPageChangeListener {

    void init();

    void addPageListener(ViewPager.OnPageChangeListener listener);

    void setPage(ViewPager viewPager, int initPage);

    void setViewPager(ViewPager viewPager);

    void setPosition(int position);

}
