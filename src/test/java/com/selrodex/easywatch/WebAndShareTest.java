/*
 * Checks which web page each informational link opens and what text the share action hands to the
 * system share sheet, for the user's own profile, another user's profile and a topic. opensPage
 * and shared read the last screen or chooser Robolectric recorded as started, so each must be
 * called right after the click it checks. Sharing goes through the OnekeyShare stub, which joins
 * the title, the text and the link with line breaks; the string assertions rely on that layout.
 */
package com.selrodex.easywatch;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.selrodex.easywatch.engine.AppEngine;
import com.selrodex.easywatch.engine.constants.UrlConst;
import com.selrodex.easywatch.view.activity.BaseWebActivity_;
import com.selrodex.easywatch.view.activity.MainActivity_;
import com.selrodex.easywatch.view.activity.OtherHomePageActivity_;
import com.selrodex.easywatch.view.activity.SettingActivity_;
import com.selrodex.easywatch.view.activity.TopicDetailActivity_;
import com.selrodex.easywatch.view.fragment.LoginFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 23 and 24: the web pages the app opens, and sharing a profile or a topic. */
public class WebAndShareTest extends AppTest {

    private MainActivity_ main;

    @Before
    public void setUp() throws Exception {
        main = TestApp.launch();
    }

    /**
     * Takes the next started web screen and compares its title bar text and the URL its WebView
     * last loaded, as Robolectric's shadow records it.
     */
    private static void opensPage(String title, String url) {
        BaseWebActivity_ web = TestApp.next(BaseWebActivity_.class);
        assertEquals(title, ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void agreementAboutAndInstructionsOpenTheirPages() {
        // setUp does not sign in, so the agreement link is reached from the third tab while signed
        // out. The centre list is read only after signIn.
        TestApp.click(main, R.id.ll_third_tab);
        TestApp.click(main, R.id.tv_agreement);
        opensPage("用户协议", UrlConst.USER_AGREEMENT);

        TestApp.signIn(main);
        RecyclerView centre = (RecyclerView) TestApp.inFragment(main, LoginFragment.class, R.id.rv_list);
        // Row 7 of the centre list opens the settlement instructions, and row 6 opens settings,
        // whose about entry opens the About page. These indexes follow the list's order, so adding
        // or moving a row breaks them.
        TestApp.row(centre, 7).performClick();
        opensPage("结算说明", UrlConst.INSTRUCTIONS);

        TestApp.row(centre, 6).performClick();
        SettingActivity_ settings = TestApp.next(SettingActivity_.class);
        TestApp.click(settings, R.id.ra_about);
        opensPage("关于【一块看】", UrlConst.ABOUT);
    }

    /** The text of the share sheet started last. */
    private static String shared() {
        // Fails unless the next started activity is a chooser, then returns the text of the send
        // intent it wraps.
        Intent chooser = shadowOf(TestApp.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void profilesAndTopicsAreSharedWithTitleTextAndLink() {
        TestApp.signIn(main);
        // Clears the starts made by launch and sign-in, so that shared() reads the share chooser
        // first.
        shadowOf(TestApp.app()).clearNextStartedActivities();
        long uid = AppEngine.userInfo.userInfo.uid;
        shadowOf(main).clickMenuItem(R.id.action_share);
        String mine = shared();
        // The own-profile text starts with a title built from the signed-in account's nickname,
        // 微信用户 plus the uid, and ends with the home-page link plus the uid.
        assertTrue(mine.startsWith("微信用户" + uid + " 的影聚主页"));
        assertTrue(mine.endsWith(UrlConst.SHARE_URL_HOME_PAGE + uid));

        OtherHomePageActivity_ user = Robolectric.buildActivity(OtherHomePageActivity_.class,
                new Intent(TestApp.app(), OtherHomePageActivity_.class).putExtra("uid", 4L)).setup().get();
        TestApp.until("the profile", () -> ((TextView) user.findViewById(R.id.tv_nickname)).length() > 0);
        shadowOf(user).clickMenuItem(R.id.action_share);
        assertTrue(shared().contains("个人简介：五年私教经验"));

        TopicDetailActivity_ topic = Robolectric.buildActivity(TopicDetailActivity_.class,
                new Intent(TestApp.app(), TopicDetailActivity_.class).putExtra("pid", 101L)).setup().get();
        TestApp.until("the topic", () -> ((TextView) topic.findViewById(R.id.tv_question)).length() > 0);
        shadowOf(topic).clickMenuItem(R.id.action_share);
        // The stub joins title, text and url with line breaks. Here the title is 红烧肉怎么做才不腻？, the
        // text is 2个视频 | 55人已看过, and the link is SHARE_URL_TOPIC followed by 101.
        assertEquals("红烧肉怎么做才不腻？\n2个视频 | 55人已看过\n" + UrlConst.SHARE_URL_TOPIC + 101, shared());

        // A profile that hasn't come has nothing to share yet.
        server.stop();
        // With the server stopped the profile never arrives, and the share item then starts no
        // chooser, so the queue stays empty.
        OtherHomePageActivity_ unloaded = Robolectric.buildActivity(OtherHomePageActivity_.class,
                new Intent(TestApp.app(), OtherHomePageActivity_.class).putExtra("uid", 4L)).setup().get();
        shadowOf(unloaded).clickMenuItem(R.id.action_share);
        assertNull(shadowOf(TestApp.app()).getNextStartedActivity());
    }
}
