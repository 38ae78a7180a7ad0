/*
 * Shows the user tab in one of two states: a logged-out panel with a login button and agreement
 * checkbox, or a list of user items when AppEngine.userInfo is set. initViews creates the
 * presenter and draws the current state, and onResume asks the presenter to refresh the user. The
 * presenter's callbacks showLoginState and showUserInfo then redraw. The login button calls
 * ApiClient.wxLogin only when the agreement box is ticked.
 */
package com.selrodex.easywatch.view.fragment;

import android.content.Intent;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.AppEngine;
import com.selrodex.easywatch.engine.bean.LoginUserInfo;
import com.selrodex.easywatch.engine.callback.LoginView;
import com.selrodex.easywatch.engine.constants.UrlConst;
import com.selrodex.easywatch.engine.network.ApiClient;
import com.selrodex.easywatch.engine.presenter.IUserCenterPresenter;
import com.selrodex.easywatch.engine.presenter.impl.MyTabPresenterImpl;
import com.selrodex.easywatch.utils.LoadingToastUtils;
import com.selrodex.easywatch.view.activity.BaseWebActivity_;
import com.selrodex.easywatch.view.adapter.ThirdTabAdapter;
import com.selrodex.easywatch.view.decoration.DividerItemDecoration;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.frag_third_tab_base)
public class LoginFragment extends BaseFragment<IUserCenterPresenter> implements LoginView {
    @ViewById(R.id.rv_list)
    RecyclerView recyclerView;
    @ViewById(R.id.rl_logout)
    RelativeLayout logoutLayout;
    @ViewById(R.id.tv_agreement)
    TextView agreementView;
    @ViewById(R.id.cb)
    AppCompatCheckBox checkBox;
    private ThirdTabAdapter adapter;

    @AfterViews
    void initViews() {
        // presenter is the base class's field, typed by the generic parameter.
        presenter = new MyTabPresenterImpl(this);
        showLoginState(AppEngine.userInfo);
    }


    @Override
    public void showLoginState(LoginUserInfo userInfo) {
        // A null userInfo means logged out, and any non-null value shows the list.
        if (userInfo == null) {
            logoutLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            logoutLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // The list is set up here rather than in initViews because it is shown only once a
            // user is logged in.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.addItemDecoration(new DividerItemDecoration(activity, false));
            adapter = new ThirdTabAdapter();
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void showUserInfo(LoginUserInfo userInfo) {
        // adapter stays null until showLoginState has seen a logged-in user, so updates before
        // that are skipped.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Click(R.id.btn_login)
    void onLoginClick() {
        // The agreement checkbox gates login: when it is unticked, only a prompt toast is shown.
        if (checkBox.isChecked()) {
            LoadingToastUtils.showToast("微信登录中,请稍后...");
            ApiClient.wxLogin();
        } else {
            LoadingToastUtils.showToast("请勾选用户协议");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the tab checks the user again each time it returns to the
        // foreground.
        presenter.refreshUserInfo();
    }


    @Click
    void onAgreementClick() {
        Intent intent = new Intent(activity, BaseWebActivity_.class);
        // Opens the agreement page in the web screen, passing its URL and title as extras.
        intent.putExtra("web_url", UrlConst.USER_AGREEMENT);
        intent.putExtra("web_title", "用户协议");
        startActivity(intent);
    }
}
