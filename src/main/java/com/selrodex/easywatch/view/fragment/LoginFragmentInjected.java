/*
 * Binds LoginFragment's list, checkbox, logged-out panel and agreement text by id, wires the login
 * button and the agreement text to click listeners, and then calls initViews. onCreate registers
 * this fragment with its own notifier, and onViewCreated fires it, which leads to onViewChanged
 * for each new view. The root view is kept from onCreateView until onDestroyView, and findViewById
 * returns null outside that span. The nested builder yields this subclass with its arguments.
 */
package com.selrodex.easywatch.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrodex.easywatch.R;

public final class LoginFragmentInjected
    extends LoginFragment
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    private View rootView;

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // This instance's notifier is swapped in only around super.onCreate, and the previous
        // notifier is restored afterwards.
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
        // Inflates the user tab layout, unattached, when the parent provides no view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_third_tab_base, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super, so findViewById returns null after the view is destroyed.
        rootView = null;
        super.onDestroyView();
    }

    private void registerViewNotifier(android.os.Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged after the base class has handled the new view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static LoginFragmentBuilder builder() {
        return new LoginFragmentBuilder();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        recyclerView = ((RecyclerView) hasViews.findViewById(R.id.rv_list));
        checkBox = ((AppCompatCheckBox) hasViews.findViewById(R.id.cb));
        logoutLayout = ((RelativeLayout) hasViews.findViewById(R.id.rl_logout));
        agreementView = ((TextView) hasViews.findViewById(R.id.tv_agreement));
        // The button is looked up only as a View, since it is needed only for its listener. If the
        // layout lacks it, it stays unwired.
        View view_btn_login = hasViews.findViewById(R.id.btn_login);
        if (view_btn_login!= null) {
            // The listener is built with this fragment.
            view_btn_login.setOnClickListener(new RetryClickListener(this));
        }
        if (agreementView!= null) {
            // The agreement text gets a listener built with this fragment, but only if the view
            // was found.
            agreementView.setOnClickListener(new MoreClickListener(this));
        }
        // Runs last, because showLoginState uses logoutLayout and recyclerView without null
        // checks.
        initViews();
    }

    public static class LoginFragmentBuilder
        extends org.androidannotations.api.builder.FragmentBuilder
    {


        @Override
        public LoginFragment build() {
            // Returns the subclass so that views and click listeners are attached on the built
            // fragment.
            LoginFragmentInjected fragment_ = new LoginFragmentInjected();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
