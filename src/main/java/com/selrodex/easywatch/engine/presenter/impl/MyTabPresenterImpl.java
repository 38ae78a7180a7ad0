/*
 * Presenter for the personal tab that handles EventBus events on the main thread: login responses,
 * user-center refreshes, logout results and taps on tab rows and headers. A successful login
 * stores the user in the global AppEngine.userInfo and in shared preferences, then calls
 * refreshUserInfo. That response comes back to this same class and merges the latest counters into
 * the stored user. Navigation taps build Intents from the view's activity or context, so the view
 * must be a LoginFragment. The presenter stays registered from construction until onDestroy.
 */
package com.selrodex.easywatch.engine.presenter.impl;

import android.content.Intent;

import com.google.gson.Gson;
import com.selrodex.easywatch.engine.AppEngine;
import com.selrodex.easywatch.engine.bean.LoginUserInfo;
import com.selrodex.easywatch.engine.cache.SharedPreferencesCache;
import com.selrodex.easywatch.engine.callback.LoginView;
import com.selrodex.easywatch.engine.constants.UrlConst;
import com.selrodex.easywatch.engine.event.BaseListClickEvent;
import com.selrodex.easywatch.engine.event.BaseNetEvent;
import com.selrodex.easywatch.engine.event.BaseResultEvent;
import com.selrodex.easywatch.engine.network.HttpHelper;
import com.selrodex.easywatch.engine.presenter.IUserCenterPresenter;
import com.selrodex.easywatch.view.activity.BaseWebActivity_;
import com.selrodex.easywatch.view.activity.FocusListActivity_;
import com.selrodex.easywatch.view.activity.MyAnswerActivity_;
import com.selrodex.easywatch.view.activity.MyCollectActivity_;
import com.selrodex.easywatch.view.activity.MyIncomeActivity_;
import com.selrodex.easywatch.view.activity.MyMessageActivity_;
import com.selrodex.easywatch.view.activity.MyQuestionActivity_;
import com.selrodex.easywatch.view.activity.MyWatchActivity_;
import com.selrodex.easywatch.view.activity.ProfileEditActivity_;
import com.selrodex.easywatch.view.activity.SettingActivity_;
import com.selrodex.easywatch.view.fragment.LoginFragment;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;

import org.json.JSONException;

public class MyTabPresenterImpl implements IUserCenterPresenter
{
    private LoginView view;

    /**
     * Because the constructor registers on EventBus, onDestroy must be called to stop receiving
     * events and release the view.
     */
    public MyTabPresenterImpl(LoginView view)
    {
        this.view = view;

        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy()
    {
        view = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * 处理登录
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(BaseNetEvent event)
    {
        // Events are told apart by tag, since this presenter receives every BaseNetEvent that is
        // posted.
        if (event.tag.equals("request_for_login"))
        {
            switch (event.resultType)
            {
                case HttpHelper.SUCCESS:
                    //登录成功
                    view.showToast("微信登录成功");
                    // The whole response object is parsed as the logged-in user, not a nested
                    // field.
                    LoginUserInfo loginUserInfo = new Gson().fromJson(event.obj.toString(), new LoginUserInfoTypeToken(this).getType());

                    // 保存登录信息
                    view.showLoginState(loginUserInfo);
                    // The user is saved under key login_user_info in the config preferences.
                    // AppEngine.userInfo must be set before the refresh call below, because
                    // refreshUserInfo does nothing while it is null and reads its token.
                    SharedPreferencesCache.saveObjToSharedPreference(loginUserInfo, "config", "login_user_info");

                    // 使用用户信息
                    AppEngine.userInfo = loginUserInfo;

                    // 更新用户详细信息，如果更新成功后，会有通知通知我重新设置数据
                    refreshUserInfo();
                    break;
                default:
                    view.showToast(event.failedMsg);
                    break;
            }
        }
        else if (event.tag.equals("refresh_user_center_data"))
        {
            // Fields are copied one by one onto the existing AppEngine.userInfo.userInfo. A
            // missing key throws JSONException partway through, which leaves earlier fields
            // updated and skips both the display and the save.
            switch (event.resultType)
            {
                case HttpHelper.SUCCESS:
                    try
                    {
                        AppEngine.userInfo.userInfo.money = event.obj.getLong("money");
                        AppEngine.userInfo.userInfo.msg_num = event.obj.getInt("msg_num");
                        AppEngine.userInfo.userInfo.collect_num = event.obj.getInt("collect_num");

                        AppEngine.userInfo.userInfo.ask_num = event.obj.getInt("ask_num");
                        AppEngine.userInfo.userInfo.reply_num = event.obj.getInt("reply_num");
                        AppEngine.userInfo.userInfo.introduction = event.obj.getString("introduction");
                        AppEngine.userInfo.userInfo.look_num = event.obj.getInt("look_num");

                        AppEngine.userInfo.userInfo.uid = event.obj.getLong("uid");
                        AppEngine.userInfo.userInfo.concern = event.obj.getLong("concern");
                        AppEngine.userInfo.userInfo.concerned = event.obj.getLong("concerned");

                        AppEngine.userInfo.userInfo.flower_accept = event.obj.getInt("flower_accept");


                        // The merged user is shown first, then persisted under the same key used
                        // at login.
                        view.showUserInfo(AppEngine.userInfo);


                        // 保存登录信息
                        SharedPreferencesCache.saveObjToSharedPreference(AppEngine.userInfo, "config", "login_user_info");

                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    break;
                // A failed refresh changes nothing on screen.
                default:

                    break;
            }
        }
    }

    /**
     * 退出登录等
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(BaseResultEvent event)
    {
        // Re-renders the login state with whatever AppEngine.userInfo holds when the logout result
        // arrives.
        if (event.tag.equals("request_for_logout"))
        {
            view.showLoginState(AppEngine.userInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(BaseListClickEvent event)
    {
        if (event.tag.equals("click_fourth_tab_item"))
        {
            // 点击列表的响应事件
            switch (event.position)
            {
                // Positions 1 to 7 each open a screen; any other position does nothing.
                case 1:
                    //消息
                    view.toOtherActivity(new Intent(((LoginFragment) view).getActivity(), MyMessageActivity_.class));
                    break;
                case 2:
                    //收藏
                    view.toOtherActivity(new Intent(((LoginFragment) view).getActivity(), MyCollectActivity_.class));
                    break;
                case 3:
                    //提问
                    view.toOtherActivity(new Intent(((LoginFragment) view).getActivity(), MyQuestionActivity_.class));
                    break;
                case 4:
                    //回复
                    view.toOtherActivity(new Intent(((LoginFragment) view).getActivity(), MyAnswerActivity_.class));
                    break;
                case 5:
                    //观察者
                    view.toOtherActivity(new Intent(((LoginFragment) view).getActivity(), MyWatchActivity_.class));
                    break;
                case 6:
                    //设置
                    view.toOtherActivity(new Intent(((LoginFragment) view).getActivity(), SettingActivity_.class));
                    break;
                case 7:
                    //结算说明
                    Intent mIntent = new Intent(((LoginFragment) view).getActivity(), BaseWebActivity_.class);
                    // The web screen receives its URL and title through the web_url and web_title
                    // extras.
                    mIntent.putExtra("web_url", UrlConst.INSTRUCTIONS);
                    mIntent.putExtra("web_title", "结算说明");
                    view.toOtherActivity(mIntent);
                    break;
            }
        }
        else if (event.tag.equals("click_fourth_tab_header_to_MyIncomeActivity"))
        {
            view.toOtherActivity(new Intent(((LoginFragment) view).getActivity(), MyIncomeActivity_.class));
        }
        //第三个页面专用
        else if ("click_third_tab_header_focus_to_FocusListActivity".equals(event.tag))
        {
            // No type_focus_fans extra is set here, so the focus list opens in its default mode;
            // the fans branch below passes 2.
            view.toOtherActivity(new Intent(((LoginFragment) view).getContext(), FocusListActivity_.class));
        }
        else if ("click_third_tab_header_fans_to_FocusListActivity".equals(event.tag))
        {
            Intent mIntent = new Intent(((LoginFragment) view).getContext(), FocusListActivity_.class);
            mIntent.putExtra("type_focus_fans", 2);
            view.toOtherActivity(mIntent);
        }
        else if ("click_third_tab_header_edit_to_ProfileEditActivity".equals(event.tag))
        {
            view.toOtherActivity(new Intent(((LoginFragment) view).getContext(), ProfileEditActivity_.class));
        }
    }

    /**
     * Sends only the stored token, and the reply is handled by the refresh_user_center_data branch
     * above. Nothing is sent while AppEngine.userInfo is null.
     */
    @Override
    public void refreshUserInfo()
    {
        if (null != AppEngine.userInfo)
        {
            HttpHelper httpHelper = new HttpHelper(UrlConst.REFRESH_USER_INFO, "refresh_user_center_data");
            HashMap<String, Object> params = new HashMap<>();
            params.put("token", AppEngine.userInfo.token);
            httpHelper.setParams(params);
            httpHelper.fetchData();
        }
    }
}
