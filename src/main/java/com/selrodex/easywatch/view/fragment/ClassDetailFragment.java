/*
 * Shows one class as a pager with two tabs, each a ClassTopicListFragment built for this
 * fragment's classId with the tab position as its sort value. The id arrives in the arguments
 * Bundle that newInstance fills, and initViews reads it once the views are bound.
 */
package com.selrodex.easywatch.view.fragment;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.selrodex.easywatch.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.frag_second_tab_page_base)
public class ClassDetailFragment extends BasePresenterFragment {
    @ViewById
    TabLayout tabLayout;
    @ViewById
    ViewPager viewPager;
    @ViewById
    CoordinatorLayout coordinatorLayout;
    private TopicPagerAdapter pagerAdapter;
    /**
     * Read from the "classId" argument in initViews, and getItem passes it to each page it builds.
     */
    private long classId;

    @AfterViews
    void initViews() {
        pagerAdapter = new TopicPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        setSuccessView(coordinatorLayout);
        showSuccessContent();
        classId = getArguments().getLong("classId");

    }

    /**
     * Returns the injected subclass, because that subclass binds the annotated views and calls
     * initViews. The id goes in the arguments so the fragment manager keeps it when it recreates
     * the fragment.
     */
    public static ClassDetailFragmentInjected newInstance(long classId) {
        ClassDetailFragmentInjected fragment = new ClassDetailFragmentInjected();
        Bundle bundle = new Bundle();
        bundle.putLong("classId", classId);
        fragment.setArguments(bundle);
        return fragment;
    }


    class TopicPagerAdapter extends FragmentPagerAdapter {
        /**
         * The array length sets the tab count, and each index is also the sort value given to the
         * page at that position: 0 for the first title, 1 for the second.
         */
        private String[] titles = new String[]{"最热", "最新"};

        public TopicPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return ClassTopicListFragment.newInstance(classId, position);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
