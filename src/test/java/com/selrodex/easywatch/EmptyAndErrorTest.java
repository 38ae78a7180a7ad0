/*
 * Drives the home feed and two user-centre screens against a stopped, then restarted, backend to
 * check the error and empty views. errorTips reads the error tips TextView under a root view and
 * returns its text only when the view exists and is shown, so the until conditions compare text
 * only while the view is on screen. Both tests replace the inherited server field with a new
 * BackendServer started as a proxy, so later code sees the running instance.
 */
package com.selrodex.easywatch;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selrodex.easywatch.view.activity.MainActivity_;
import com.selrodex.easywatch.view.activity.MyCollectActivity_;
import com.selrodex.easywatch.view.activity.MyMessageActivity_;
import com.selrodex.easywatch.view.activity.OtherHomePageActivity_;
import com.selrodex.easywatch.view.fragment.FirstTabFragment;
import com.selrodex.easywatch.view.fragment.LoginFragment;

import org.junit.Test;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Job 27: the empty view, the network and server error views, and a tap that reloads. */
public class EmptyAndErrorTest extends AppTest {

    /**
     * Returns null rather than stale text when the tips view is absent or hidden, so an equals
     * check against a literal simply fails.
     */
    private static String errorTips(View root) {
        TextView tips = (TextView) root.findViewById(R.id.tv_error_tips);
        return tips == null || !tips.isShown() ? null : tips.getText().toString();
    }

    @Test
    public void serverDownShowsTheNetworkErrorAndATapReloads() throws Exception {
        // Stopping before the activity is built means the first feed request of FirstTabFragment
        // meets no server, and the test expects the network error text for that case.
        server.stop();
        MainActivity_ main = org.robolectric.Robolectric.buildActivity(MainActivity_.class).setup().get();
        View home = TestApp.fragmentView(main, FirstTabFragment.class);
        TestApp.until("the error view", () -> "网络不给力，点击重试".equals(errorTips(home)));

        // Reassigned to the field so that the field refers to the running instance, not the
        // stopped one.
        server = new BackendServer();
        server.startAsProxy();
        // The click goes to ll_error, the error layout; the feed condition then needs the list to
        // be shown with exactly 12 items.
        home.findViewById(R.id.ll_error).performClick();
        TestApp.until("the feed", () -> {
            RecyclerView feed = (RecyclerView) home.findViewById(R.id.recycler_view);
            return feed != null && feed.isShown() && feed.getAdapter().getItemCount() == 12;
        });
    }

    @Test
    public void emptyListShowsItsIconAndTextAndARefusedRequestTheServerError() throws Exception {
        MainActivity_ main = TestApp.launch();
        TestApp.signIn(main);
        RecyclerView centre = (RecyclerView) TestApp.inFragment(main, LoginFragment.class, R.id.rv_list);
        TestApp.row(centre, 1).performClick();
        MyMessageActivity_ messages = TestApp.next(MyMessageActivity_.class);
        TestApp.until("the empty view", () -> TestApp.withText(messages.getWindow().getDecorView(), "Sorry,还没有收到消息哦~") != null);
        assertNotNull(messages.findViewById(R.id.sdv_icon));

        // Built by hand with the signed-in user's own uid, so the page shows that user's topics,
        // which the test expects to be none.
        OtherHomePageActivity_ mine = org.robolectric.Robolectric.buildActivity(OtherHomePageActivity_.class,
                new android.content.Intent(TestApp.app(), OtherHomePageActivity_.class)
                        .putExtra("uid", com.selrodex.easywatch.engine.AppEngine.userInfo.userInfo.uid)).setup().get();
        TestApp.until("no topics of mine", () -> TestApp.withText(mine.getWindow().getDecorView(), "这里什么都没有") != null);

        // The server is swapped between screens; the collection screen opened after this is
        // expected to show the server error text, not the network one.
        server.stop();
        server = new BackendServer();
        server.startAsProxy();
        TestApp.row(centre, 2).performClick();
        MyCollectActivity_ collect = TestApp.next(MyCollectActivity_.class);
        View root = collect.getWindow().getDecorView();
        TestApp.until("the server error", () -> "服务器开小差了，点击重试".equals(errorTips(root)));
        // Checks the visibility flag itself, beyond the isShown test inside errorTips.
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_error_tips).getVisibility());
    }
}
