/*
 * Binds HomeTabFragment's tab strip, pager and search view by id, connects the search click, and
 * then calls initViews. The notifier is registered in onCreate and fired in onViewCreated, which
 * leads to onViewChanged for each newly created view. findViewById works only between onCreateView
 * and onDestroyView and returns null otherwise. The nested builder creates this subclass with its
 * arguments.
 */
package com.selrodex.easywatch.view.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.selrodex.easywatch.R;

public final class HomeTabFragmentInjected
    extends HomeTabFragment
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    private View rootView;

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // Installs this instance's notifier only while super.onCreate runs, then restores the one
        // that was there before.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewNotifier(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the tab layout itself, not attached to the container, when the parent returns
        // no view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_second_tab_base, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Dropped before super, so later lookups return null instead of stale views.
        rootView = null;
        super.onDestroyView();
    }

    private void registerViewNotifier(android.os.Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super and leads to onViewChanged below.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static HomeTabFragmentBuilder builder() {
        return new HomeTabFragmentBuilder();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        tabLayout = ((TabLayout) hasViews.findViewById(R.id.tabLayout));
        // viewPager is bound to R.id.vp, an id that does not match the field name.
        viewPager = ((ViewPager) hasViews.findViewById(R.id.vp));
        // Bound to R.id.tv_search. When the view exists, taps are forwarded to onSearchClick
        // through SearchClickListener2.
        searchView = ((TextView) hasViews.findViewById(R.id.tv_search));
        if (searchView!= null) {
            searchView.setOnClickListener(new SearchClickListener2(this));
        }
        // Called after all three lookups, because initViews uses viewPager and tabLayout directly.
        initViews();
    }

    public static class HomeTabFragmentBuilder
        extends org.androidannotations.api.builder.FragmentBuilder
    {


        @Override
        public HomeTabFragment build() {
            // Builds the subclass so its views are bound when it is shown.
            HomeTabFragmentInjected fragment_ = new HomeTabFragmentInjected();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
