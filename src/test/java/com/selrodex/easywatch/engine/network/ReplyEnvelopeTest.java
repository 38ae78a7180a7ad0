/*
 * Feeds hand-written JSON replies straight into the network layer's listeners and records every
 * BaseNetEvent they post on the default EventBus. get drives FetchSuccessListener.handleResponse
 * and post drives HelperSuccessListener.onResponse, so the success rule is checked on both paths.
 * The test object is registered before each test and unregistered after it, which keeps events
 * from leaking between tests. The last test sends real requests through HttpRequestQueue to see
 * the progress dialog and cancellation.
 */
package com.selrodex.easywatch.engine.network;

import android.app.Activity;
import android.app.Dialog;

import com.android.volley.VolleyError;
import com.selrodex.easywatch.TestApp;
import com.selrodex.easywatch.engine.event.BaseNetEvent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The {code, msg, data} envelope: what each kind of reply posts under the request's tag. */
@RunWith(RobolectricTestRunner.class)
public class ReplyEnvelopeTest {

    /**
     * Events are kept in arrival order. get and post take the oldest one off, so each reply is
     * read by the call that caused it.
     */
    private final List<BaseNetEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(BaseNetEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns the event the reply posted, or null if it posted none. The replies use unquoted keys
     * and single quotes, which org.json's lenient parser accepts.
     */
    private BaseNetEvent get(String reply) throws Exception {
        new FetchSuccessListener(new HttpHelper("http://x/list", "tag")).handleResponse(new JSONObject(reply));
        return events.isEmpty() ? null : events.remove(0);
    }

    private BaseNetEvent post(String reply) throws Exception {
        new HelperSuccessListener(new HttpHelper("http://x/list", "tag")).onResponse(new JSONObject(reply));
        return events.isEmpty() ? null : events.remove(0);
    }

    @Test
    public void successCarriesDataAndIsEnd() throws Exception {
        for (BaseNetEvent event : new BaseNetEvent[]{get("{code:0,msg:'ok',data:{list:[],is_end:true}}"),
                post("{code:0,msg:'ok',data:{list:[],is_end:true}}")}) {
            assertEquals("tag", event.tag);
            assertEquals(HttpHelper.SUCCESS, event.resultType);
            assertTrue(event.isEnd);
            assertTrue(event.obj.has("list"));
        }
        // When data has no is_end, isEnd is false.
        assertFalse(get("{code:0,msg:'ok',data:{list:[]}}").isEnd);
    }

    @Test
    public void refusalCarriesTheServersCodeAndMessage() throws Exception {
        // A nonzero code is a server refusal: the code and msg are passed on in the event, and obj
        // stays null.
        BaseNetEvent event = get("{code:1,msg:'请先登录'}");
        assertEquals(HttpHelper.SERVER_ERROR, event.resultType);
        assertEquals(1, event.code);
        assertEquals("请先登录", event.failedMsg);
        assertNull(event.obj);
    }

    @Test
    public void unreadableRepliesPostAnUnknownErrorAndNetworkErrorsPostTheNetError() throws Exception {
        // A reply with no code, and a reply whose data is an array rather than an object, both
        // count as OTHER_ERROR but keep the tag.
        for (BaseNetEvent event : new BaseNetEvent[]{get("{msg:'no code'}"), get("{code:0,msg:'ok',data:[1,2]}")}) {
            assertEquals("tag", event.tag);
            assertEquals(HttpHelper.OTHER_ERROR, event.resultType);
        }

        // A transport failure reaches FetchErrorListener and posts NET_ERROR with the fixed 请检查网络
        // message rather than the Volley text.
        new FetchErrorListener(new HttpHelper("http://x/list", "tag")).onErrorResponse(new VolleyError("down"));
        BaseNetEvent event = events.remove(0);
        assertEquals(HttpHelper.NET_ERROR, event.resultType);
        assertEquals("请检查网络", event.failedMsg);
    }

    @Test
    public void anActivitysRequestShowsTheDialogUntilItsReplyAndIsCancelledWithTheOthers() throws Exception {
        // The queue is initialised with the application before fetchData sends anything.
        HttpRequestQueue.getInstance().init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The request goes to port 1 on localhost. The wait below accepts any event, so a failed
        // connection ends it as well as a reply does.
        HttpHelper answered = new HttpHelper("http://localhost:1/list", "tag");
        answered.setActivity(activity);
        answered.setShouldShowDlg(true);
        answered.fetchData();
        // With an activity set and the dialog flag on, fetchData shows a dialog at once, and the
        // dialog is dismissed once the event is posted.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TestApp.until("the reply", () -> !events.isEmpty());
        assertFalse(dialog.isShowing());
        events.clear();

        // A second request from the same activity is cancelled by removeAllRequest before its
        // answer comes, and after settling nothing has been posted.
        HttpHelper left = new HttpHelper("http://localhost:1/list", "tag");
        left.setActivity(activity);
        left.fetchData();
        left.removeAllRequest();
        TestApp.settle();
        assertTrue(events.isEmpty());
    }
}
