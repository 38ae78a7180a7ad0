/*
 * Binds ClassDetailFragment's views by id and runs its initViews once the view exists. onCreate
 * registers this fragment as a view-change listener while its own notifier is installed.
 * onCreateView keeps the root view, onViewCreated fires the notifier, and onViewChanged looks up
 * tabLayout, viewPager and coordinatorLayout before calling initViews. The root view is dropped in
 * onDestroyView, so findViewById returns null outside the view's lifetime, and the nested builder
 * creates this type with the builder's arguments.
 */
package com.selrodex.easywatch.view.fragment;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.selrodex.easywatch.R;

public final class ClassDetailFragmentInjected
    extends ClassDetailFragment
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    private View rootView;

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // Installs this fragment's notifier so the registration below is made on it. After
        // super.onCreate the previous notifier is put back, so any enclosing notifier is left as
        // it was.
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
        // Uses the parent's view if it makes one, and otherwise inflates the layout with
        // attachToRoot false, since the fragment manager adds the view to the container itself.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_second_tab_page_base, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super, so lookups stop reaching views of the hierarchy being torn down.
        rootView = null;
        super.onDestroyView();
    }

    private void registerViewNotifier(android.os.Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired after super, and it leads to onViewChanged below for this new view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ClassDetailFragmentBuilder builder() {
        return new ClassDetailFragmentBuilder();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        tabLayout = ((TabLayout) hasViews.findViewById(R.id.tabLayout));
        // viewPager is bound to R.id.vp, an id that does not match the field name.
        viewPager = ((ViewPager) hasViews.findViewById(R.id.vp));
        coordinatorLayout = ((CoordinatorLayout) hasViews.findViewById(R.id.ll_success));
        // Called last, because initViews uses all three fields without null checks.
        initViews();
    }

    public static class ClassDetailFragmentBuilder
        extends org.androidannotations.api.builder.FragmentBuilder
    {


        @Override
        public ClassDetailFragment build() {
            // Builds the injected type rather than the base class, so views are bound on the
            // returned instance.
            ClassDetailFragmentInjected fragment_ = new ClassDetailFragmentInjected();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
