/*
 * Shows the home screen as a pager of video tags under a tab strip, with a search entry. initViews
 * connects the pager to the tabs and asks a VideoTagPresenter to load tags. The presenter answers
 * through showTags, which replaces the contents of the shared tags list and tells the adapter to
 * rebuild. Tapping the search view opens the search screen.
 */
package com.selrodex.easywatch.view.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.bean.VideoTagBean;
import com.selrodex.easywatch.engine.callback.VideoTagListView;
import com.selrodex.easywatch.engine.presenter.ILogoutPresenter;
import com.selrodex.easywatch.engine.presenter.impl.VideoTagPresenter;
import com.selrodex.easywatch.view.activity.SearchActivity_;
import com.selrodex.easywatch.view.adapter.VideoTagPagerAdapter;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.frag_second_tab_base)
public class HomeTabFragment extends BaseFragment implements VideoTagListView {
    @ViewById
    ViewPager viewPager;
    @ViewById
    TextView searchView;
    @ViewById
    TabLayout tabLayout;
    private VideoTagPagerAdapter pagerAdapter;
    /**
     * The pager adapter holds this same list, so showTags changes it in place instead of assigning
     * a new list.
     */
    private ArrayList<VideoTagBean> tags = new ArrayList<>();
    private ILogoutPresenter tagPresenter;

    @AfterViews
    void initViews() {
        pagerAdapter = new VideoTagPagerAdapter(getChildFragmentManager(), tags);

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // A failed tag fetch shows the error view in the pager's place.
        setSuccessView(viewPager);
        // A new presenter is created each time the view is built, so every rebuilt view loads its
        // tags again.
        tagPresenter = new VideoTagPresenter(this);
        tagPresenter.loadTags();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Click
    void onSearchClick() {
        // Opens the search screen on top of the current activity.
        Intent intent = new Intent(activity, SearchActivity_.class);
        startActivity(intent);
    }


    @Override
    public void showTags(ArrayList<VideoTagBean> tags) {
        // Replaces the tags, so a rebuilt view lists each tag once.
        this.tags.clear();
        this.tags.addAll(tags);
        // Rebuilds the pages, and through setupWithViewPager the tab strip, from the updated list.
        pagerAdapter.notifyDataSetChanged();
    }
}
