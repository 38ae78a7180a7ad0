/*
 * Drives the discover tab of MainActivity_ against the backend. It covers the tag pager, each
 * tag's sort pager, paging of topic lists, and clicks to topics, images and the avatar. It also
 * covers recovery after a failed tag fetch and tags reused from preferences.
 */
package com.selrodex.easywatch;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.selrodex.easywatch.engine.cache.SharedPreferencesCache;
import com.selrodex.easywatch.engine.network.ApiClient;
import com.selrodex.easywatch.view.activity.MainActivity_;
import com.selrodex.easywatch.view.activity.TopicDetailActivity_;
import com.selrodex.easywatch.view.fragment.HomeTabFragment;
import com.yongchun.library.view.ImagePreviewActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: the discover tab, one page per tag with hot and new lists that page. */
public class DiscoverTest extends AppTest {

    /**
     * Selects tag page tag and sort page sort without animation, then waits for that list to fill;
     * (0, 0) is the first tag's first sort list. The nested pager is found inside the current tag
     * page, so the tag must be set first.
     */
    private static RecyclerView topicList(MainActivity_ main, int tag, int sort) {
        ViewPager tags = (ViewPager) TestApp.inFragment(main, HomeTabFragment.class, R.id.vp);
        // Waits for all six tags before selecting one.
        TestApp.until("the tags", () -> tags.getAdapter().getCount() == 6);
        tags.setCurrentItem(tag, false);
        ViewPager sorts = (ViewPager) TestApp.currentPage(tags).findViewById(R.id.vp);
        sorts.setCurrentItem(sort, false);
        RecyclerView list = (RecyclerView) TestApp.currentPage(sorts).findViewById(R.id.recycler_view);
        TestApp.until("the topics", () -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void tagPagesListHotAndNewTopicsThatPageAndOpen() {
        MainActivity_ main = TestApp.launch();
        TestApp.click(main, R.id.ll_second_tab);
        RecyclerView hot = topicList(main, 0, 0);
        TabLayout tabs = (TabLayout) TestApp.inFragment(main, HomeTabFragment.class, R.id.tabLayout);
        assertEquals("推荐", tabs.getTabAt(0).getText().toString());
        assertEquals("宠物", tabs.getTabAt(5).getText().toString());
        // The same six tags are also held by ApiClient.
        assertEquals(6, ApiClient.getTagList().size());

        assertEquals(10, hot.getAdapter().getItemCount());
        TestApp.scrollToEnd(hot);
        // The first page brings 10 topics and scrolling to the end adds 2, giving 12.
        TestApp.until("page 2", () -> hot.getAdapter().getItemCount() == 12);

        TestApp.row(hot, 0).performClick();
        Intent topic = shadowOf(TestApp.app()).getNextStartedActivity();
        assertEquals(TopicDetailActivity_.class.getName(), topic.getComponent().getClassName());
        assertEquals(101L, topic.getLongExtra("pid", 0));

        // The avatar is guarded by login even though opening a topic is not.
        TestApp.row(hot, 0).findViewById(R.id.sdv_icon).performClick();
        assertEquals("请先登录微信", TestApp.toast());
        // Drops any started activities queued so far, so the next one read is the preview's.
        shadowOf(TestApp.app()).clearNextStartedActivities();
        RecyclerView images = (RecyclerView) TestApp.row(hot, 0).findViewById(R.id.rv_images);
        TestApp.row(images, 0).findViewById(R.id.sdv).performClick();
        Intent preview = shadowOf(TestApp.app()).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());

        RecyclerView food = topicList(main, 1, 1);
        TestApp.row(food, 0).performClick();
        // Tag 1 with sort 1 starts with topic 110.
        assertEquals(110L, shadowOf(TestApp.app()).getNextStartedActivity().getLongExtra("pid", 0));
    }

    @Test
    public void returningToATagListsEachTopicOnce() {
        MainActivity_ main = TestApp.launch();
        TestApp.click(main, R.id.ll_second_tab);
        topicList(main, 0, 1);
        topicList(main, 3, 0);
        topicList(main, 4, 0);
        RecyclerView latest = topicList(main, 0, 1);
        // The page refreshes as it comes back, and a scroll during a refresh loads nothing: scroll again.
        TestApp.until("page 2", () -> {
            latest.scrollBy(0, -100000);
            TestApp.scrollToEnd(latest);
            return latest.getAdapter().getItemCount() >= 12;
        });
        TestApp.settle();
        // Exactly 12 after settling: a doubled page or repeated topics would push the count past
        // 12.
        assertEquals(12, latest.getAdapter().getItemCount());
    }

    @Test
    public void failedTagFetchIsTriedAgainOnTheNextStart() throws Exception {
        server.stop();
        // With the backend stopped, the built activity shows the error view instead of tags.
        MainActivity_ down = org.robolectric.Robolectric.buildActivity(MainActivity_.class).setup().get();
        TestApp.click(down, R.id.ll_second_tab);
        android.view.View discover = TestApp.fragmentView(down, HomeTabFragment.class);
        TestApp.until("the error view", () -> discover.findViewById(R.id.tv_error_tips) != null
                && discover.findViewById(R.id.tv_error_tips).isShown());

        // A new server starts; a fresh launch fetching six tags shows the failure was not kept as
        // the result.
        server = new server.BackendServer();
        server.startAsProxy();
        MainActivity_ up = TestApp.launch();
        ViewPager tags = (ViewPager) TestApp.inFragment(up, HomeTabFragment.class, R.id.vp);
        TestApp.until("the tags", () -> tags.getAdapter() != null && tags.getAdapter().getCount() == 6);
    }

    @Test
    public void tagsComeFromTheSavedCopyWithinADay() {
        MainActivity_ first = TestApp.launch();
        ViewPager tags = (ViewPager) TestApp.inFragment(first, HomeTabFragment.class, R.id.vp);
        TestApp.until("the tags", () -> tags.getAdapter().getCount() == 6);
        server.stop();
        // A time of the same name in another preferences file is not the tags' time.
        SharedPreferencesCache.putLongConfigKey("config", "last_get_tag_time", 0L);

        // Built directly with the server stopped, the activity must show six tags at once, without
        // waiting, so they come from the saved copy.
        MainActivity_ again = org.robolectric.Robolectric.buildActivity(MainActivity_.class).setup().get();
        ViewPager saved = (ViewPager) TestApp.inFragment(again, HomeTabFragment.class, R.id.vp);
        assertEquals(6, saved.getAdapter().getCount());

        // A rebuilt tab view lists each tag once.
        android.support.v4.app.Fragment discover = null;
        // Keeps the last HomeTabFragment found; other fragments leave the variable as it was.
        for (android.support.v4.app.Fragment fragment : again.getSupportFragmentManager().getFragments()) {
            discover = fragment instanceof HomeTabFragment ? fragment : discover;
        }
        // Detaching and attaching with commitNow destroys and recreates the fragment's view at
        // once.
        again.getSupportFragmentManager().beginTransaction().detach(discover).commitNow();
        again.getSupportFragmentManager().beginTransaction().attach(discover).commitNow();
        ViewPager rebuilt = (ViewPager) TestApp.inFragment(again, HomeTabFragment.class, R.id.vp);
        assertEquals(6, rebuilt.getAdapter().getCount());
    }
}
