/*
 * Pages through a VideoTagBean list. Each page is a ClassDetailFragment built from the tag's pcid
 * and titled with the tag's name, and the page count is the list size.
 */
package com.selrodex.easywatch.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selrodex.easywatch.engine.bean.VideoTagBean;
import com.selrodex.easywatch.view.fragment.ClassDetailFragment;

import java.util.ArrayList;

public class VideoTagPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<VideoTagBean> tags;

    public VideoTagPagerAdapter(FragmentManager fm, ArrayList<VideoTagBean> tags) {
        super(fm);
        this.tags = tags;
    }

    // Creates the page fragment for the tag at this position.
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment for the position yet, so a
        // later change to a tag's pcid does not rebuild a page that already exists.
        return ClassDetailFragment.newInstance(tags.get(position).pcid);
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tags.get(position).name;
    }
}
