/*
 * Runs the main screen, which has three tab fragments stacked in one container and a bottom bar of
 * three tabs, each with an icon and a text. After views are bound, init sets up the toolbar and
 * presenter, adds all three fragments once through addFragments and selects tab 0. Later switches
 * only show one fragment and hide the other two, so each fragment keeps its state.
 * onAttachFragment picks up fragments that the manager attaches, so addFragments reuses them
 * instead of adding copies. The share menu item either shares the logged-in user's profile or asks
 * the user to log in.
 */
package com.selrodex.easywatch.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.AppEngine;
import com.selrodex.easywatch.engine.callback.TabView;
import com.selrodex.easywatch.engine.network.ApiClient;
import com.selrodex.easywatch.engine.presenter.IFollowPresenter;
import com.selrodex.easywatch.engine.presenter.impl.SelectTabPresenterImpl;
import com.selrodex.easywatch.engine.service.UpgradeService;
import com.selrodex.easywatch.utils.ShareUtils;
import com.selrodex.easywatch.view.fragment.FirstTabFragmentGenerated;
import com.selrodex.easywatch.view.fragment.HomeTabFragmentInjected;
import com.selrodex.easywatch.view.fragment.LoginFragmentInjected;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 功能说明：主页
 */
@EActivity(R.layout.act_main_base)
public class MainActivityBase extends BaseActivity<IFollowPresenter> implements TabView {

    // 3个TAB页面
    @ViewById
    LinearLayout firstTabLayout;
    @ViewById
    LinearLayout secondTabLayout;
    @ViewById
    LinearLayout thirdTabLayout;

    /**
     * selectTab always sets each tab's icon and text together, so after any call with index 0 to 2
     * exactly one icon and text pair is selected.
     */
    @ViewById
    ImageView firstTabIcon;
    @ViewById
    ImageView secondTabIcon;
    @ViewById
    ImageView thirdTabIcon;

    @ViewById
    TextView firstTabText;
    @ViewById
    TextView secondTabText;
    @ViewById
    TextView thirdTabText;

    /**
     * One instance per tab, created in addFragments or picked up in onAttachFragment: homeFragment
     * goes with index 0, discoverFragment with 1 and profileFragment with 2.
     */
    private FirstTabFragmentGenerated homeFragment;
    private HomeTabFragmentInjected discoverFragment;
    /** 个人中心 **/
    private LoginFragmentInjected profileFragment;
    /**Fragmentmanager**/
    private FragmentManager fragmentManager;

    /**
     * Starts UpgradeService on every creation of this activity, including recreation; if the
     * service is already running, it gets another start request and no second instance is made.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startService(new Intent(this, UpgradeService.class));
    }

    @AfterViews
    void init() {
        initToolbar();
        // This screen has no up arrow, unlike the list screens, which enable it and finish on the
        // home item.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        setSwipeBackEnable(false);
        // The presenter is given this activity as its TabView, and that interface's selectTab is
        // the method below.
        presenter = new SelectTabPresenterImpl(this);
        // addFragments must run before selectTab because it assigns fragmentManager, and selectTab
        // uses it without a null check.
        addFragments();
        selectTab(0);
    }

    /**
     * 3个tab的点击处理
     */
    @Click({R.id.ll_first_tab, R.id.ll_second_tab, R.id.ll_third_tab})
    void onTabClick(View v) {
        // Maps the three tab ids to indexes 0, 1 and 2; a click from any other view falls to
        // default and changes nothing.
        switch (v.getId()) {
            case R.id.ll_first_tab:
                selectTab(0);
                break;
            case R.id.ll_second_tab:
                selectTab(1);
                break;
            // 个人中心
            case R.id.ll_third_tab:
                selectTab(2);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化Fragment
     */
    private void addFragments() {
        // Each fragment is created only while its field is still null, so an instance already
        // picked up by onAttachFragment is reused rather than replaced.
        if (homeFragment == null) {
            homeFragment = new FirstTabFragmentGenerated();
        }
        if(discoverFragment == null){
            discoverFragment = new HomeTabFragmentInjected();
        }

        if (profileFragment == null) {
            profileFragment = new LoginFragmentInjected();
        }

        // Kept in a field because selectTab starts its own transactions on it.
        fragmentManager = getSupportFragmentManager();

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // The isAdded checks keep a fragment that is already in the manager from going into the
        // container a second time; all three share layout_content and are added with no tag.
        if (!homeFragment.isAdded()) {
            transaction.add(com.selrodex.easywatch.R.id.layout_content, homeFragment, null);
        }

        if (!discoverFragment.isAdded()) {
            transaction.add(com.selrodex.easywatch.R.id.layout_content, discoverFragment, null);
        }

        if(!profileFragment.isAdded()){
            transaction.add(com.selrodex.easywatch.R.id.layout_content, profileFragment, null);
        }

        // Only the first tab's fragment starts visible, which matches the selectTab(0) that init
        // runs next.
        transaction.show(homeFragment);
        transaction.hide(discoverFragment);
        transaction.hide(profileFragment);
        // commitAllowingStateLoss does not throw if state has already been saved, but the change
        // may then be lost when the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 处理tab选中，切换fragment
     */
    @Override
    public void selectTab(int index) {
        // Begins a new transaction on each call; for an index other than 0, 1 or 2 the transaction
        // is never committed, so the screen stays as it was.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (index) {
            case 0:
                // The first two tabs hide both the toolbar and its root; only tab 2 shows them.
                mToolbar.setVisibility(View.GONE);
                mToolbarRoot.setVisibility(View.GONE);
                // setSelected puts the chosen tab's text and icon into the selected state and
                // clears it on the other two; for example, selectTab(1) selects only secondTabText
                // and secondTabIcon.
                firstTabText.setSelected(true);
                firstTabIcon.setSelected(true);
                secondTabText.setSelected(false);
                secondTabIcon.setSelected(false);
                thirdTabText.setSelected(false);
                thirdTabIcon.setSelected(false);
                transaction.show(homeFragment);
                transaction.hide(discoverFragment);
                transaction.hide(profileFragment);
                transaction.commitAllowingStateLoss();
                break;
            case 1:
                mToolbar.setVisibility(View.GONE);
                mToolbarRoot.setVisibility(View.GONE);
                firstTabText.setSelected(false);
                firstTabIcon.setSelected(false);
                secondTabText.setSelected(true);
                secondTabIcon.setSelected(true);
                thirdTabText.setSelected(false);
                thirdTabIcon.setSelected(false);
                transaction.show(discoverFragment);
                transaction.hide(homeFragment);
                transaction.hide(profileFragment);
                transaction.commitAllowingStateLoss();
                break;
            // 个人中心
            case 2:
                // Only the profile tab shows the toolbar, and it sets a fixed title.
                mToolbar.setVisibility(View.VISIBLE);
                mToolbarRoot.setVisibility(View.VISIBLE);
                tv_title.setText("个人中心");
                firstTabText.setSelected(false);
                firstTabIcon.setSelected(false);
                secondTabText.setSelected(false);
                secondTabIcon.setSelected(false);
                thirdTabText.setSelected(true);
                thirdTabIcon.setSelected(true);
                transaction.show(profileFragment);
                transaction.hide(homeFragment);
                transaction.hide(discoverFragment);
                transaction.commitAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates act_question_detail_menu; onOptionsItemSelected handles the action_share item.
        getMenuInflater().inflate(R.menu.act_question_detail_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // For action_share with no user logged in (AppEngine.userInfo is null), it shows a toast
        // and calls ApiClient.wxLogin; otherwise it shares the profile fields from
        // userInfo.userInfo. Every item, handled or not, is still passed to the superclass, whose
        // result is returned.
        switch (item.getItemId()) {
            case R.id.action_share:
                if(AppEngine.userInfo==null){
                    showToast("请先登录微信");
                    ApiClient.wxLogin();
                }else{
                    ShareUtils.shareUserProfile(AppEngine.userInfo.userInfo.uid, AppEngine.userInfo.userInfo.nickname,
                            AppEngine.userInfo.userInfo.flower_accept, AppEngine.userInfo.userInfo.getMoney(),
                            AppEngine.userInfo.userInfo.getIntroduction());
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fragment回调
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Fills a fragment field only if it is still null and the attached fragment has the
        // matching type; if two fragments of one type attach, the first one is kept.
        if (homeFragment == null && fragment instanceof FirstTabFragmentGenerated) {
            homeFragment = (FirstTabFragmentGenerated) fragment;
        } else if (discoverFragment == null && fragment instanceof HomeTabFragmentInjected) {
            discoverFragment = (HomeTabFragmentInjected) fragment;
        } else if (profileFragment == null && fragment instanceof LoginFragmentInjected) {
            profileFragment = (LoginFragmentInjected) fragment;
        }
    }

    /**
     * back键将应用退到后台
     */
    @Override
    public void onBackPressed() {
        // Moves the whole task to the background instead of finishing, so the back key does not
        // destroy this activity or its fragments.
        moveTaskToBack(true);
    }
}
