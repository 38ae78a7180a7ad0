/*
 * Drives another user's profile screen and the follow and fan lists through the running app
 * against the server the AppTest base provides. It checks what each screen shows, what it opens
 * next and what the server records. Each test starts from a launched, signed-in main screen.
 * userPage and tab wait on the views instead of sleeping, so every assertion runs only after the
 * load it depends on has filled the view. Follow state is checked both on screen and by asking the
 * server's /userinfo directly.
 */
package com.selrodex.easywatch;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selrodex.easywatch.engine.AppEngine;
import com.selrodex.easywatch.view.activity.FocusListActivity_;
import com.selrodex.easywatch.view.activity.MainActivity_;
import com.selrodex.easywatch.view.activity.OtherHomePageActivity_;
import com.selrodex.easywatch.view.activity.TopicDetailActivity_;
import com.selrodex.easywatch.view.fragment.LoginFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 15 and 16: another user's page, and the follow and fan lists. */
public class UserPageTest extends AppTest {

    private MainActivity_ main;

    @Before
    public void setUp() throws Exception {
        main = TestApp.launch();
        TestApp.signIn(main);
        // Drops the activity starts made during launch and sign-in, so the queue of started
        // activities holds only what the test itself starts.
        org.robolectric.Shadows.shadowOf(TestApp.app()).clearNextStartedActivities();
    }

    /**
     * Opens the profile screen with uid as a long extra. It returns only once the nickname view
     * has text, which is the sign that the profile has loaded.
     */
    private static OtherHomePageActivity_ userPage(long uid) {
        Intent intent = new Intent(TestApp.app(), OtherHomePageActivity_.class).putExtra("uid", uid);
        OtherHomePageActivity_ page = Robolectric.buildActivity(OtherHomePageActivity_.class, intent).setup().get();
        TestApp.until("the profile", () -> ((TextView) page.findViewById(R.id.tv_nickname)).length() > 0);
        return page;
    }

    /**
     * Switches the pager to tab index without smooth scrolling, then waits until that page's list
     * exists and has at least one row. It therefore cannot be used for a tab that is expected to
     * be empty.
     */
    private static RecyclerView tab(OtherHomePageActivity_ user, int index) {
        ViewPager pager = (ViewPager) user.findViewById(R.id.vp);
        pager.setCurrentItem(index, false);
        View page = TestApp.currentPage(pager);
        TestApp.until("the topics", () -> page.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) page.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
        return (RecyclerView) page.findViewById(R.id.recycler_view);
    }

    @Test
    public void userPageShowsTheProfileFollowsAndListsTheirTopics() throws Exception {
        OtherHomePageActivity_ page = userPage(2);
        assertEquals("背包客老王", ((TextView) page.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("走过三十个城市", ((TextView) page.findViewById(R.id.tv_introduction)).getText().toString());
        assertEquals("收益 0.00元", ((TextView) page.findViewById(R.id.tv_income)).getText().toString());

        // The server query after the toast confirms that the follow reached the server, not only
        // that the box changed.
        TestApp.click(page, R.id.cb_focus);
        TestApp.until("followed", () -> "操作成功".equals(TestApp.toast()));
        assertEquals("已关注", ((CheckBox) page.findViewById(R.id.cb_focus)).getText().toString());
        assertTrue(TestApp.api("GET", "/userinfo?uid=2&token=" + AppEngine.userInfo.token).toString().contains("\"is_concern\":true"));

        // Tab 0 holds user 2's three topics and tab 1 the two answered ones; the first answered
        // row opens topic 105 through the pid extra.
        assertEquals(3, tab(page, 0).getAdapter().getItemCount());
        RecyclerView answered = tab(page, 1);
        assertEquals(2, answered.getAdapter().getItemCount());
        TestApp.row(answered, 0).performClick();
        assertEquals(105L, TestApp.next(TopicDetailActivity_.class).getIntent().getLongExtra("pid", 0));
    }

    @Test
    public void topicTabsLoadTheirNextPage() throws Exception {
        // Eleven questions by the signed-in user, each titled with the encoded prefix plus i, are
        // one more than the first page holds. The user's own page shows 10, and scrolling to the
        // end must fetch page 2 to reach 11.
        for (int i = 0; i < 11; i++) {
            TestApp.api("POST", "/question/app?token=" + AppEngine.userInfo.token + "&title=%E9%97%AE" + i
                    + "&bewrite=x&tag=1,&is_incognito=0");
        }
        // User 4's page is opened first and left alive, so the last check shows that loading page
        // 2 of one profile leaves another profile's list at its three rows.
        RecyclerView below = tab(userPage(4), 0);
        RecyclerView asked = tab(userPage(AppEngine.userInfo.userInfo.uid), 0);
        assertEquals(10, asked.getAdapter().getItemCount());
        TestApp.scrollToEnd(asked);
        TestApp.until("page 2", () -> asked.getAdapter().getItemCount() == 11);
        assertEquals(3, below.getAdapter().getItemCount()); // the page below keeps its own topics
    }

    @Test
    public void followListRowsFollowAndOpenTheirUser() throws Exception {
        // Follows user 3 directly through the API, so the follow list opened from the centre's
        // first row has exactly one entry.
        TestApp.api("GET", "/concern?touid=3&token=" + AppEngine.userInfo.token);
        RecyclerView centre = (RecyclerView) TestApp.inFragment(main, LoginFragment.class, R.id.rv_list);
        TestApp.row(centre, 0).findViewById(R.id.ll_focus).performClick();
        FocusListActivity_ follows = TestApp.next(FocusListActivity_.class);
        RecyclerView list = (RecyclerView) follows.findViewById(R.id.recycler_view);
        TestApp.until("the follows", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("数码控", ((TextView) TestApp.row(list, 0).findViewById(R.id.tv_nickname)).getText().toString());

        // Unchecking the row's box unfollows, and the server then no longer reports is_concern
        // true for user 3. The row itself stays in the list and still opens that user by uid.
        TestApp.row(list, 0).findViewById(R.id.cb_btn).performClick();
        TestApp.until("unfollowed", () -> "操作成功".equals(TestApp.toast()));
        assertFalse(TestApp.api("GET", "/userinfo?uid=3&token=" + AppEngine.userInfo.token).toString().contains("\"is_concern\":true"));

        TestApp.row(list, 0).performClick();
        assertEquals(3L, TestApp.next(OtherHomePageActivity_.class).getIntent().getLongExtra("uid", 0));

        // User 3 has no fans, so the fans list shows its 还没有粉丝 empty text instead of rows.
        OtherHomePageActivity_ page = userPage(3);
        TestApp.click(page, R.id.ll_fans);
        FocusListActivity_ fans = TestApp.next(FocusListActivity_.class);
        TestApp.until("no fans", () -> TestApp.withText(fans.getWindow().getDecorView(), "还没有粉丝") != null);

        // With the server down a follow box says so and comes back.
        server.stop();
        // The box is unchecked now, so this click tries to follow again. With the server stopped
        // the request fails, the 操作失败 toast appears and the box goes back to unchecked.
        TestApp.row(list, 0).findViewById(R.id.cb_btn).performClick();
        TestApp.until("the failure", () -> "操作失败".equals(TestApp.toast()));
        assertFalse(((CheckBox) TestApp.row(list, 0).findViewById(R.id.cb_btn)).isChecked());
    }
}
