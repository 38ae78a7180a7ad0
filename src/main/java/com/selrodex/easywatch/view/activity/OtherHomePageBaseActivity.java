/*
 * Shows another user's profile page: avatar, nickname, introduction, income, follow and follower
 * counts, a follow checkbox, and two tabs of topics. The uid, nickname and avatar from the
 * starting intent are shown first while the loading layout is up. OtherUserInfoPresenter then
 * loads the full profile into showOtherUserInfo, which stores it in userInfo and fills the views.
 * The follow, share and count actions all use this uid and, where needed, the loaded userInfo.
 */
package com.selrodex.easywatch.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.AppEngine;
import com.selrodex.easywatch.engine.bean.OtherUserInfoBean;
import com.selrodex.easywatch.engine.callback.OtherUserView;
import com.selrodex.easywatch.engine.network.ApiClient;
import com.selrodex.easywatch.engine.presenter.ILikePresenter;
import com.selrodex.easywatch.engine.presenter.impl.OtherUserInfoPresenter;
import com.selrodex.easywatch.utils.ShareUtils;
import com.selrodex.easywatch.view.fragment.SecondTopicListFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_other_home_page_base)
public class OtherHomePageBaseActivity extends BaseActivity<ILikePresenter>
    implements OtherUserView {

    @ViewById
    SimpleDraweeView avatar;
    @ViewById
    EmojiconTextView nickname;
    @ViewById
    TextView introduction;
    @ViewById
    TextView income;
    @ViewById
    TextView concernCount;
    @ViewById
    TextView concernedCount;
    @ViewById
    CheckBox concernCheckBox;
    @ViewById
    ViewPager viewPager;
    @ViewById
    TabLayout tabLayout;
    @ViewById(R.id.ll_home_page)
    LinearLayout homePageLayout;

    /**
     * Null until showOtherUserInfo runs, so code that reads it must allow for a profile that has
     * not arrived.
     */
    OtherUserInfoBean userInfo;

    /**
     * Read from the intent's "uid" extra, 0 when the extra is absent.
     */
    private long uid;

    @AfterViews
    public void initView() {
        initToolbar();
        // Runs before the presenter starts loading, so the uid is set and any nickname or avatar
        // from the intent shows during loading.
        readIntentExtras();
        viewPager.setAdapter(new OtherHomePagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);

        setSuccessView(homePageLayout);
        // Keeps the home page layout behind the loading layout until the profile arrives.
        showLoadingLayout();

        presenter = new OtherUserInfoPresenter(this);
        presenter.loadUserInfo(uid);
    }

    private void readIntentExtras() {
        uid = getIntent().getLongExtra("uid", 0);
        String nicknameStr = getIntent().getStringExtra("nickname");
        if (!TextUtils.isEmpty(nicknameStr)) {
            tv_title.setText(nicknameStr);
            nickname.setText(nicknameStr);
        }
        String avatarStr = getIntent().getStringExtra("avatar");
        if (!TextUtils.isEmpty(avatarStr)) {
            avatar.setImageURI(Uri.parse(avatarStr));
        }
    }

    @Override
    public void showOtherUserInfo(OtherUserInfoBean userInfo) {
        this.userInfo = userInfo;
        // An avatar given in the intent is kept; the loaded avatar is used only when the intent
        // had none.
        if (TextUtils.isEmpty(getIntent().getStringExtra("avatar"))) {
            avatar.setImageURI(Uri.parse(this.userInfo.avatar));
        }
        tv_title.setText(this.userInfo.nickname);

        nickname.setText(this.userInfo.nickname);
        introduction.setText(this.userInfo.getIntroduction());
        // The income string resource is filled with the amount from getMoney.
        income.setText(getString(R.string.user_center_income, this.userInfo.getMoney()));
        // Appending an empty string turns the count into text, so setText is not handed an int,
        // which Android would read as a resource id.
        concernCount.setText(this.userInfo.concern + "");
        concernedCount.setText(this.userInfo.concerned + "");
        // The checkbox state and its label are both set from is_concern, so the text matches the
        // tick.
        concernCheckBox.setChecked(this.userInfo.is_concern);
        if (this.userInfo.is_concern) {
            concernCheckBox.setText("已关注");
        } else {
            concernCheckBox.setText("关注");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_share:
                // Sharing requires a logged-in user. Without one, a login through
                // ApiClient.wxLogin starts instead. Nothing is shared until the profile has come.
                if (AppEngine.userInfo == null) {
                    showToast("请先登录微信");
                    ApiClient.wxLogin();
                } else if (userInfo != null) {
                    ShareUtils.shareUserProfile(uid, userInfo.nickname, userInfo.flower_accept, userInfo.getMoney(), userInfo.getIntroduction());
                }
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.act_question_detail_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Both layouts open the same list for this uid. Only ll_fans adds type_focus_fans = 2, and
     * ll_focus sends no type, leaving the default to FocusListActivity_.
     */
    @Click({R.id.ll_focus, R.id.ll_fans})
    void onFocusCountClick(View view) {
        Intent intent = new Intent(this, FocusListActivity_.class);
        intent.putExtra("uid", uid);
        switch (view.getId()) {
        case R.id.ll_fans:
            intent.putExtra("type_focus_fans", 2);
            break;
        }

        toOtherActivity(intent);
    }

    @Click(R.id.cb_focus)
    void onFollowClick(View view) {
        // Stores the checkbox's new tick in userInfo first, then asks the presenter to follow the
        // uid.
        userInfo.is_concern = ((CheckBox) view).isChecked();
        presenter.follow(uid);
    }

    /**
     * Gives two tabs in title order, the topics the user started and the topics the user joined
     * in.
     */
    static class OtherHomePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
        private String[] titles = {"Ta发起的话题", "Ta参与的话题"};

        public OtherHomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Each call makes a new fragment; with two titles the positions are 0 and 1, so
            // position % 2 passes them unchanged (position 1 gives newInstance(1)).
            return SecondTopicListFragment.newInstance(position % 2);
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }
}
