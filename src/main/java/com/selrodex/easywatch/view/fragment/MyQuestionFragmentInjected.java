/*
 * Binds MyQuestionFragment's recyclerView to R.id.rv_list and calls its initViews once the view
 * exists. onCreate registers this fragment with its own notifier, and onViewCreated fires it,
 * which leads to onViewChanged. The root view lives from onCreateView to onDestroyView, and
 * findViewById returns null outside that time. The nested builder creates this subclass with its
 * arguments.
 */
package com.selrodex.easywatch.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.view.customview.recycleview.PullToRefreshRecyclerView;

public final class MyQuestionFragmentInjected
    extends MyQuestionFragment
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    private View rootView;

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // The instance's notifier is active only while super.onCreate runs, and the previous
        // notifier is restored after.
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
        // Inflates the question list layout, unattached, when the parent returns no view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_my_question_base, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super, so lookups after destruction return null.
        rootView = null;
        super.onDestroyView();
    }

    private void registerViewNotifier(android.os.Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged once the base class has processed the view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MyQuestionFragmentBuilder builder() {
        return new MyQuestionFragmentBuilder();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        recyclerView = ((PullToRefreshRecyclerView) hasViews.findViewById(R.id.rv_list));
        // Runs after binding because initViews calls recyclerView directly, and it runs again for
        // each new view.
        initViews();
    }

    public static class MyQuestionFragmentBuilder
        extends org.androidannotations.api.builder.FragmentBuilder
    {


        @Override
        public MyQuestionFragment build() {
            // Builds the subclass so its view gets bound.
            MyQuestionFragmentInjected fragment_ = new MyQuestionFragmentInjected();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
