/*
 * Binds ClassTopicListFragment's recyclerView to R.id.rv_list and calls its initViews once the
 * view exists. It registers in onCreate, fires in onViewCreated, and binds and initializes in
 * onViewChanged. The root view is held from onCreateView to onDestroyView, and findViewById
 * returns null outside that span. The nested builder returns this subclass with its arguments.
 */
package com.selrodex.easywatch.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.view.customview.recycleview.PullToRefreshRecyclerView;

public final class ClassTopicListFragmentInjected
    extends ClassTopicListFragment
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    private View rootView;

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // This instance's notifier is installed only around super.onCreate, and the previous one
        // is restored afterwards.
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
        // Falls back to inflating the list layout, without attaching it, when the parent gives no
        // view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_second_tab_list_base, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared first, so findViewById returns null once the view is gone.
        rootView = null;
        super.onDestroyView();
    }

    private void registerViewNotifier(android.os.Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged each time a new view is created, which includes each time a pager
        // page rebuilds it.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ClassTopicListFragmentBuilder builder() {
        return new ClassTopicListFragmentBuilder();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        recyclerView = ((PullToRefreshRecyclerView) hasViews.findViewById(R.id.rv_list));
        // Runs for every new view, which is why initViews creates listPresenter only while it is
        // still null.
        initViews();
    }

    public static class ClassTopicListFragmentBuilder
        extends org.androidannotations.api.builder.FragmentBuilder
    {


        @Override
        public ClassTopicListFragment build() {
            // Returns the subclass rather than ClassTopicListFragment so the built fragment gets
            // its views bound.
            ClassTopicListFragmentInjected fragment_ = new ClassTopicListFragmentInjected();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
