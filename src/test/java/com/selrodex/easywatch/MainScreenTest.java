/*
 * Launches the main activity and checks the start-up state, then walks the home feed. A card click
 * must start the topic detail with pid 101; an avatar click while logged out shows the login toast
 * and opens the WeChat entry, and after sign-in the same click must start another user's page with
 * uid 2. Started activities and services are read from the Robolectric shadow of the application,
 * whose getNextStarted calls each take the earliest start not yet read.
 */
package com.selrodex.easywatch;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.selrodex.easywatch.engine.AppEngine;
import com.selrodex.easywatch.engine.network.HttpRequestQueue;
import com.selrodex.easywatch.engine.service.UpgradeService;
import com.selrodex.easywatch.view.activity.MainActivity_;
import com.selrodex.easywatch.view.activity.OtherHomePageActivity_;
import com.selrodex.easywatch.view.activity.TopicDetailActivity_;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 and 2: the app starts on the home feed, whose cards open topics and users. */
public class MainScreenTest extends AppTest {

    @Test
    public void startShowsThreeTabsWithTheFirstSelectedAndRunsTheUpgradeCheck() {
        MainActivity_ main = TestApp.launch();

        // Fresco and the request queue are checked as side effects of launching.
        assertTrue(Fresco.hasBeenInitialized());
        assertNotNull(HttpRequestQueue.getInstance().getRequestQueue());
        assertTrue(main.findViewById(R.id.iv_first_tab).isSelected());
        assertFalse(main.findViewById(R.id.iv_second_tab).isSelected());
        assertFalse(main.findViewById(R.id.iv_third_tab).isSelected());
        // The first started service must be UpgradeService, so nothing else may start a service
        // earlier during launch.
        Intent service = shadowOf(TestApp.app()).getNextStartedService();
        assertEquals(UpgradeService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void homeFeedCardsOpenTheTopicAndTheAvatarAsksToLogInFirst() {
        MainActivity_ main = TestApp.launch();
        RecyclerView feed = (RecyclerView) TestApp.inFragment(main, com.selrodex.easywatch.view.fragment.FirstTabFragment.class, R.id.recycler_view);
        TestApp.until("the home feed", () -> feed.getAdapter().getItemCount() > 0);
        TestApp.until("the cards laid out", () -> feed.getChildCount() > 0);
        // Goes from the last index down to 0, so every item of the adapter, not only the visible
        // ones, passes through TestApp.row; nothing is kept from the calls.
        for (int i = feed.getAdapter().getItemCount() - 1; i >= 0; i--) {
            TestApp.row(feed, i); // every card binds, the unanswered ones too
        }

        // Child 0 is the first laid-out card; pid 101 is the value the test expects for it.
        View card = feed.getChildAt(0);
        card.performClick();
        Intent topic = shadowOf(TestApp.app()).getNextStartedActivity();
        assertEquals(TopicDetailActivity_.class.getName(), topic.getComponent().getClassName());
        assertEquals(101L, topic.getLongExtra("pid", 0));

        card.findViewById(R.id.sdv_icon).performClick();
        assertEquals("请先登录微信", TestApp.toast());
        // next takes the WXEntryActivity start made by the avatar click; sign-in is then judged
        // only by AppEngine.userInfo being set.
        TestApp.next(com.selrodex.easywatch.wxapi.WXEntryActivity.class);
        TestApp.until("login", () -> AppEngine.userInfo != null);

        // The first child is looked up again rather than reusing card, since the feed reloads
        // after login and its children may change.
        TestApp.until("the feed reloaded", () -> feed.getChildCount() > 0);
        feed.getChildAt(0).findViewById(R.id.sdv_icon).performClick();
        Intent user = shadowOf(TestApp.app()).getNextStartedActivity();
        assertEquals(OtherHomePageActivity_.class.getName(), user.getComponent().getClassName());
        assertEquals(2L, user.getLongExtra("uid", 0));
    }
}
