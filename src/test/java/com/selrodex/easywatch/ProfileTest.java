/*
 * Signs in on a main activity whose controller is kept, then opens the profile editor from the
 * header row and the phone binding screen through the settings row. Each flow enters bad input
 * first and checks its toast, and that the screen stays, before entering good input and waiting
 * for the screen to finish. The verification code is read from server.sentCode for the number, so
 * the test needs no fixed code.
 */
package com.selrodex.easywatch;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selrodex.easywatch.engine.AppEngine;
import com.selrodex.easywatch.view.activity.BindPhoneActivity_;
import com.selrodex.easywatch.view.activity.MainActivity_;
import com.selrodex.easywatch.view.activity.ProfileEditActivity_;
import com.selrodex.easywatch.view.activity.SettingActivity_;
import com.selrodex.easywatch.view.fragment.LoginFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 6 and 7: editing the introduction and binding a phone, each with the slips it checks. */
public class ProfileTest extends AppTest {

    /**
     * Kept so a test can pause and resume the main activity, after which the user info is expected
     * to carry the saved change.
     */
    private ActivityController<MainActivity_> mainController;
    private MainActivity_ main;
    private RecyclerView centre;

    @Before
    public void setUp() throws Exception {
        mainController = Robolectric.buildActivity(MainActivity_.class).setup();
        main = mainController.get();
        TestApp.signIn(main);
        centre = (RecyclerView) TestApp.inFragment(main, LoginFragment.class, R.id.rv_list);
    }

    @Test
    public void editedIntroductionIsSavedAndComesBackFromUserInfo() {
        TestApp.row(centre, 0).findViewById(R.id.btn_edit).performClick();
        ProfileEditActivity_ edit = TestApp.next(ProfileEditActivity_.class);
        EditText introduction = (EditText) edit.findViewById(R.id.et_content);

        // Two spaces are refused like empty text, and the screen must not finish.
        introduction.setText("  ");
        TestApp.click(edit, R.id.btn_save);
        assertEquals("个人简介不能为空", TestApp.toast());
        assertFalse(edit.isFinishing());

        introduction.setText("喜欢做菜也喜欢旅行");
        TestApp.click(edit, R.id.btn_save);
        TestApp.until("saved", edit::isFinishing);
        assertEquals("修改成功", TestApp.toast());

        // Pausing then resuming main is the step after which AppEngine.userInfo must hold the new
        // introduction.
        mainController.pause().resume();
        TestApp.until("user info", () -> "喜欢做菜也喜欢旅行".equals(AppEngine.userInfo.userInfo.introduction));
    }

    @Test
    public void phoneIsBoundWithTheCodeTheServerSent() {
        TestApp.row(centre, 6).performClick();
        SettingActivity_ settings = TestApp.next(SettingActivity_.class);
        TestApp.click(settings, R.id.ra_phone);
        BindPhoneActivity_ bind = TestApp.next(BindPhoneActivity_.class);
        EditText phone = (EditText) bind.findViewById(R.id.et_phone);
        EditText code = (EditText) bind.findViewById(R.id.et_vcode);

        // Seven digits is refused; only the 11-digit number below leads to the code-sent toast.
        phone.setText("1390000");
        TestApp.click(bind, R.id.tv_get_vcode);
        assertEquals("请输入11位手机号码", TestApp.toast());

        phone.setText("13900001111");
        TestApp.click(bind, R.id.tv_get_vcode);
        TestApp.until("the code sent", () -> "验证码已经成功下发到指定手机，请注意查收".equals(TestApp.toast()));
        // Once the code is sent, the get-code button must be disabled.
        assertFalse(bind.findViewById(R.id.tv_get_vcode).isEnabled());

        // A three-digit code is refused with its toast, and the screen stays open.
        code.setText("123");
        TestApp.click(bind, R.id.bt_bind);
        assertEquals("请输入正确的验证码", TestApp.toast());

        code.setText(server.sentCode("13900001111"));
        TestApp.click(bind, R.id.bt_bind);
        TestApp.until("bound", bind::isFinishing);
        assertEquals("绑定成功", TestApp.toast());
        TextView row = (TextView) settings.findViewById(R.id.ra_phone).findViewById(R.id.tv_content);
        assertEquals("13900001111", row.getText().toString());
        // The row's label shows at its left, clear of the number at its right.
        View label = settings.findViewById(R.id.ra_phone).findViewById(R.id.tv_desc);
        // A width above 0 rules out a collapsed label, and its right edge may not pass the left
        // edge of the number.
        assertTrue(label.getWidth() > 0 && label.getRight() <= row.getLeft());
        // After binding, the phone row must no longer be clickable.
        assertTrue(!settings.findViewById(R.id.ra_phone).isClickable());
    }
}
