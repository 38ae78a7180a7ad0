/*
 * Covers WeChat sign-in from the third tab, a cancelled sign-in and logging out from the settings.
 * Sign-in is refused until the agreement box is ticked; after sign-in the user centre has 8 rows,
 * and clearing AppEngine.userInfo and running onInitialize again must restore the same token. The
 * cancel test calls WXAPIFactory.answerSignInWith before launch, so the entry activity ends with
 * the cancel toast and no user.
 */
package com.selrodex.easywatch;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selrodex.easywatch.engine.AppEngine;
import com.selrodex.easywatch.engine.bean.LoginUserInfo;
import com.selrodex.easywatch.engine.cache.SharedPreferencesCache;
import com.selrodex.easywatch.view.activity.MainActivity_;
import com.selrodex.easywatch.view.activity.SettingActivity_;
import com.selrodex.easywatch.view.fragment.LoginFragment;
import com.selrodex.easywatch.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 4 and 5: signing in with WeChat from tab 2, and logging out from the settings. */
public class SignInTest extends AppTest {

    @Test
    public void signInShowsTheUserCentreAndIsRestoredOnTheNextStart() {
        MainActivity_ main = TestApp.launch();
        TestApp.click(main, R.id.ll_third_tab);
        TestApp.click(main, R.id.btn_login);
        // Without ticking cb, the login button gives only the agreement toast.
        assertEquals("请勾选用户协议", TestApp.toast());

        TestApp.signIn(main);
        RecyclerView centre = (RecyclerView) TestApp.inFragment(main, LoginFragment.class, R.id.rv_list);
        TestApp.until("the user centre", () -> centre.getVisibility() == View.VISIBLE && centre.getAdapter().getItemCount() == 8);
        assertEquals(View.GONE, main.findViewById(R.id.rl_logout).getVisibility());
        // The default nickname is that prefix followed by the uid.
        assertTrue(TestApp.texts(TestApp.row(centre, 0)).contains("微信用户" + AppEngine.userInfo.userInfo.uid));

        String token = AppEngine.userInfo.token;
        // With the in-memory user cleared, only stored data can bring back the same token through
        // onInitialize.
        AppEngine.userInfo = null;
        AppEngine.getInstance().onInitialize(TestApp.app());
        assertEquals(token, AppEngine.userInfo.token);
    }

    @Test
    public void cancelledSignInLeavesTheUserLoggedOut() {
        WXAPIFactory.answerSignInWith(BaseResp.ErrCode.ERR_USER_CANCEL);
        MainActivity_ main = TestApp.launch();
        TestApp.click(main, R.id.ll_third_tab);
        // The agreement is ticked so the login button goes on to the WeChat entry.
        TestApp.click(main, R.id.cb);
        TestApp.click(main, R.id.btn_login);
        WXEntryActivity entry = TestApp.next(WXEntryActivity.class);

        assertEquals("操作取消", TestApp.toast());
        assertTrue(entry.isFinishing());
        // Runs pending work after the entry finishes; userInfo must still be null afterwards.
        TestApp.settle();
        assertNull(AppEngine.userInfo);
    }

    @Test
    public void logOutClearsTheUserAndShowsTheLoginAgain() {
        MainActivity_ main = TestApp.launch();
        TestApp.signIn(main);
        RecyclerView centre = (RecyclerView) TestApp.inFragment(main, LoginFragment.class, R.id.rv_list);
        TestApp.row(centre, 6).performClick();
        SettingActivity_ settings = TestApp.next(SettingActivity_.class);
        TestApp.click(settings, R.id.tv_logout);
        TestApp.confirm("确定");

        assertNull(AppEngine.userInfo);
        // Logout must also remove the stored login under "config" and "login_user_info", not only
        // the field.
        assertNull(SharedPreferencesCache.<LoginUserInfo>getObjFromSharedPreference("config", "login_user_info"));
        assertTrue(settings.isFinishing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_logout).getVisibility());
        // Only checks that some toast appeared.
        assertNotNull(TestApp.toast());
    }
}
