/*
 * Subclass that binds FirstTabFragment's view fields by id and attaches its click handlers. It
 * then runs initViews once the fragment's view exists. onCreate registers this instance as the
 * listener on its own notifier, and onViewCreated fires that notifier, which leads to
 * onViewChanged. A nested builder returns instances of this subclass with the collected arguments.
 */
package com.selrodex.easywatch.view.fragment;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.view.customview.recycleview.PullToRefreshRecyclerView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FirstTabFragmentGenerated extends FirstTabFragment implements HasViews, OnViewChangedListener {

    private View rootView;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only for init_, so registration lands on this instance's
        // notifier. The previous notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Looks up inside the fragment's own root view, and returns null before onCreateView or
        // after onDestroyView.
        return (rootView == null ? null : rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // BaseFragment returns null, so the layout is inflated here without attaching it to the
        // container.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_first_tab_base, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared first so that lookups after the view is destroyed return null.
        rootView = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds fields and then calls initViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FirstTabFragmentBuilder builder() {
        return new FirstTabFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Layout ids map to fields here: cd_success to coordinatorLayout and rv_list to
        // recyclerView.
        publishQuestionView = (TextView) hasViews.findViewById(R.id.tv_publish_question);
        coordinatorLayout = (CoordinatorLayout) hasViews.findViewById(R.id.cd_success);
        searchView = (TextView) hasViews.findViewById(R.id.tv_search);
        recyclerView = (PullToRefreshRecyclerView) hasViews.findViewById(R.id.rv_list);
        // Views absent from the layout stay null and get no listener.
        if (publishQuestionView != null) {
            publishQuestionView.setOnClickListener(new PublishClickListener(this));
        }
        if (searchView != null) {
            searchView.setOnClickListener(new SearchClickListener(this));
        }
        // Called last, because initViews reads every field bound above.
        initViews();
    }

    public static class FirstTabFragmentBuilder extends org.androidannotations.api.builder.FragmentBuilder<FirstTabFragmentBuilder, FirstTabFragment> {

        @Override
        public FirstTabFragment build() {
            // The builder yields this subclass rather than FirstTabFragment, so the binding above
            // takes place.
            FirstTabFragmentGenerated fragment_ = new FirstTabFragmentGenerated();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
