/*
 * Checks on a logged-out topic page that a list click event tagged for another screen does
 * nothing, while a click on the page's own answer grid shows the login toast and opens
 * WXEntryActivity.
 */
package com.selrodex.easywatch;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.selrodex.easywatch.engine.event.BaseListClickEvent;
import com.selrodex.easywatch.view.activity.TopicDetailActivity_;
import com.selrodex.easywatch.wxapi.WXEntryActivity;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Click events reach only the presenter whose tag they carry; the answer grid asks for a login. */
public class ClickRoutingTest extends AppTest {

    @Test
    public void loggedOutTopicPageIgnoresOtherListsClicksButGuardsItsOwn() {
        TopicDetailActivity_ topic = Robolectric.buildActivity(TopicDetailActivity_.class,
                new Intent(TestApp.app(), TopicDetailActivity_.class).putExtra("pid", 101L)).setup().get();
        ViewPager pager = (ViewPager) topic.findViewById(R.id.vp);
        // Waits until the current pager page's list holds the two answers of topic 101.
        TestApp.until("the answers", () -> pager.getAdapter() != null && TestApp.currentPage(pager) != null
                && ((RecyclerView) TestApp.currentPage(pager).findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 2);

        BaseListClickEvent other = new BaseListClickEvent();
        other.tag = "SearchActivity_click_hot_word";
        EventBus.getDefault().post(other);
        // After the event is delivered, no toast and no queued activity show that no presenter
        // acted on a foreign tag.
        TestApp.settle();
        assertNull(TestApp.toast());
        assertNull(shadowOf(TestApp.app()).peekNextStartedActivity());

        RecyclerView grid = (RecyclerView) TestApp.currentPage(pager).findViewById(R.id.recycler_view);
        // The grid's own click goes through the login check.
        TestApp.row(grid, 0).performClick();
        assertEquals("请先登录微信", TestApp.toast());
        TestApp.next(WXEntryActivity.class);
    }
}
