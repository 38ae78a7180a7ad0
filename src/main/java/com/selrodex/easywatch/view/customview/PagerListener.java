package com.selrodex.easywatch.view.customview;

import android.support.v4.view.ViewPager;

/**
 * Combines ViewPager.d callbacks with page setup methods.
 */
public interface PagerListener extends ViewPager.d {

    void init();

    void addPageListener(ViewPager.d listener);

    void setPage(ViewPager viewPager, int initPage);

    void setViewPager(ViewPager viewPager);

    void setPosition(int position);

}
