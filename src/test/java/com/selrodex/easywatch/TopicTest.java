/*
 * Topic-screen tests with a signed-in user. Each test opens a TopicDetailActivity_ for a seeded
 * topic id and drives it. Its answer grid leads to WeChat Pay for unpaid answers and to a
 * VideoPageActivity_ for paid ones, with flowers, tips and comments reached from the video page.
 * Server state is checked directly through TestApp.api, and the outcome of a payment is chosen
 * beforehand with WXAPIFactory.answerPayWith. Several tests stack two topic or video pages to show
 * that replies and events reach only the page that asked for them.
 */
package com.selrodex.easywatch;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.selrodex.easywatch.engine.AppEngine;
import com.selrodex.easywatch.engine.bean.VideoPageBean;
import com.selrodex.easywatch.view.activity.MainActivity_;
import com.selrodex.easywatch.view.activity.OtherHomePageActivity_;
import com.selrodex.easywatch.view.activity.TopicDetailActivity_;
import com.selrodex.easywatch.view.activity.VideoCommentsActivity_;
import com.selrodex.easywatch.view.activity.VideoPageActivity_;
import com.selrodex.easywatch.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.yongchun.library.view.ImagePreviewActivity;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 9 to 12: reading a topic, paying to watch, watching an answer and commenting on it. */
public class TopicTest extends AppTest {

    @Before
    public void setUp() throws Exception {
        TestApp.signIn(TestApp.launch());
        // Clearing the intents recorded while signing in means that later next() or
        // getNextStartedActivity calls see only the screens this test starts.
        shadowOf(TestApp.app()).clearNextStartedActivities();
    }

    private TopicDetailActivity_ openTopic(long pid) {
        // The topic id goes in as a long "pid" extra. The wait ends once the question TextView
        // holds any text, which shows the detail reply has been bound.
        Intent intent = new Intent(TestApp.app(), TopicDetailActivity_.class).putExtra("pid", pid);
        TopicDetailActivity_ topic = Robolectric.buildActivity(TopicDetailActivity_.class, intent).setup().get();
        TestApp.until("the topic", () -> ((TextView) topic.findViewById(R.id.tv_question)).length() > 0);
        return topic;
    }

    private RecyclerView answers(TopicDetailActivity_ topic) {
        ViewPager pager = (ViewPager) topic.findViewById(R.id.vp);
        // The grid is taken from the pager child at the current item's index. The wait needs at
        // least one answer, so this must not be used on a topic with no answers, where it would
        // time out.
        RecyclerView grid = (RecyclerView) pager.getChildAt(pager.getCurrentItem()).findViewById(R.id.recycler_view);
        TestApp.until("the answers", () -> grid.getAdapter().getItemCount() > 0);
        return grid;
    }

    @Test
    public void topicShowsItsDetailAnswersAndCollectBox() throws Exception {
        TopicDetailActivity_ topic = openTopic(101);
        assertEquals("红烧肉怎么做才不腻？", ((TextView) topic.findViewById(R.id.tv_question)).getText().toString());
        assertEquals("美食", ((TextView) topic.findViewById(R.id.tv_tag)).getText().toString());
        assertEquals("背包客老王", ((TextView) topic.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals(2, answers(topic).getAdapter().getItemCount());
        // An answer tab's topic keeps its fields when the tab's arguments are parcelled with its state.
        for (android.support.v4.app.Fragment tab : topic.getSupportFragmentManager().getFragments()) {
            if (tab instanceof com.selrodex.easywatch.view.fragment.TopicDetailListFragment) {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                tab.getArguments().writeToParcel(parcel, 0);
                // The parcel must be rewound to position 0 before it is read back; otherwise
                // reading would start after the written data.
                parcel.setDataPosition(0);
                android.os.Bundle back = android.os.Bundle.CREATOR.createFromParcel(parcel);
                assertEquals(101L, ((com.selrodex.easywatch.engine.bean.TopicDetailBean) back.getSerializable("detailBean")).pid);
            }
        }

        TestApp.row((RecyclerView) topic.findViewById(R.id.rv_images), 0).findViewById(R.id.sdv).performClick();
        // The preview screen is only checked from the recorded intent, not built.
        Intent preview = shadowOf(topic).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());

        // The first tap collects the topic and the second removes it. The toast is already there
        // right after click's idle, while the server's list is polled until it changes.
        TestApp.click(topic, R.id.cb_collect);
        assertEquals("收藏成功", TestApp.toast());
        TestApp.until("collected", () -> collectedOnServer(101));
        TestApp.click(topic, R.id.cb_collect);
        TestApp.until("uncollected", () -> !collectedOnServer(101));

        TestApp.click(topic, R.id.sdv_icon);
        Intent user = shadowOf(topic).getNextStartedActivity();
        assertEquals(OtherHomePageActivity_.class.getName(), user.getComponent().getClassName());
        // The avatar opens the asker's page with uid 2, the asker of topic 101 in the server's
        // data.
        assertEquals(2L, user.getLongExtra("uid", 0));
    }

    private static boolean collectedOnServer(long pid) {
        try {
            String list = TestApp.api("GET", "/user/collect?page=1&token=" + AppEngine.userInfo.token).toString();
            // The trailing comma anchors the match, so that "pid":101 does not also match
            // "pid":1010. An IOException is rethrown unchecked so the method can run inside
            // until's condition.
            return list.contains("\"pid\":" + pid + ",");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void unpaidAnswerAsksWeChatPayWhichSaysNotPaidAndNothingPlays() throws Exception {
        TopicDetailActivity_ topic = openTopic(101);
        // Answer 1 of topic 101 is unpaid. With the default failed pay answer, the pay screen
        // toasts and finishes, nothing else starts, and the pay bar stays visible.
        TestApp.row(answers(topic), 1).performClick();
        assertEquals("请先支付", TestApp.toast());

        WXPayEntryActivity pay = TestApp.next(WXPayEntryActivity.class);
        assertEquals("微信支付不可用", TestApp.toast());
        assertTrue(pay.isFinishing());
        TestApp.settle();
        assertNull(shadowOf(topic).getNextStartedActivity());
        assertEquals(View.VISIBLE, topic.findViewById(R.id.ll_pay).getVisibility());

        // A test's own call makes WeChat answer paid; its server notice records the payment.
        WXAPIFactory.answerPayWith(BaseResp.ErrCode.ERR_OK);
        TestApp.row(answers(topic), 1).performClick();
        TestApp.next(WXPayEntryActivity.class);
        TestApp.until("the pay dialog", () -> "支付成功".equals(TestApp.toast()));
        // The test posts the server notice for the order the app stored in AppEngine.wxPayBean
        // before it confirms the dialog, so the payment is on record when the video page opens and
        // when the topic is reopened.
        TestApp.api("POST", "/pay/notify?out_trade_no=" + AppEngine.wxPayBean.out_trade_no);
        TestApp.confirm("朕知道了");
        VideoPageActivity_ video = TestApp.next(VideoPageActivity_.class);
        ArrayList<VideoPageBean> list = (ArrayList<VideoPageBean>) video.getIntent().getSerializableExtra("video_list_datas");
        // The list passed to the video page, read at the passed index, must give answer 1's prid.
        // If the index extra were missing, the default of -1 would throw.
        assertEquals(list.get(1).prid, list.get(video.getIntent().getIntExtra("video_list_index", -1)).prid);

        TopicDetailActivity_ again = openTopic(101);
        // A second screen for the same topic hides the pay bar, which shows that the payment is
        // kept on the server.
        assertEquals(View.GONE, again.findViewById(R.id.ll_pay).getVisibility());
    }

    @Test
    public void paidAnswerPlaysCountsFlowersAndTipsAskWeChatPay() throws Exception {
        // The topic is paid before it is opened, so tapping an answer goes straight to its video
        // page. Answer 1's page is opened first and stays underneath answer 0's page.
        TestApp.payOnServer(101);
        TopicDetailActivity_ topic = openTopic(101);
        TestApp.row(answers(topic), 1).performClick();
        TextView below = (TextView) TestApp.next(VideoPageActivity_.class).findViewById(R.id.tv_flowers);
        TestApp.row(answers(topic), 0).performClick();
        VideoPageActivity_ video = TestApp.next(VideoPageActivity_.class);
        assertEquals("小厨娘", ((TextView) video.findViewById(R.id.tv_nickname)).getText().toString());
        // Opening the page counts one play, which brings answer 201's play count on the server to
        // 41.
        TestApp.until("the play counted", () -> playNum(201) == 41);

        TextView flowers = (TextView) video.findViewById(R.id.tv_flowers);
        TestApp.click(video, R.id.ll_flower);
        TestApp.until("the flower", () -> "7".equals(flowers.getText().toString()));
        assertEquals("送了一朵花", TestApp.toast());
        // The flower given on the upper page leaves the lower page's count for answer 202
        // unchanged.
        assertEquals("2", below.getText().toString()); // the video page below shows answer 202

        // A tip paid in WeChat opens one pay screen and is thanked once, by the page that asked.
        WXAPIFactory.answerPayWith(BaseResp.ErrCode.ERR_OK);
        TestApp.click(video, R.id.ll_dashang);
        ((CheckBox) TestApp.withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "5元")).setChecked(true);
        // The toast count is taken before the payment, so the count plus one later shows that only
        // one thank-you toast appeared although two video pages are open.
        int toasts = ShadowToast.shownToastCount();
        TestApp.next(WXPayEntryActivity.class);
        TestApp.settle();
        assertNull(shadowOf(TestApp.app()).getNextStartedActivity());
        assertEquals("打赏成功", TestApp.toast());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        // An upward fling moves the page on to answer 202.
        fling(video, -3000);
        // The 17 includes the play counted when the lower page opened answer 202.
        TestApp.until("the next answer counted", () -> playNum(202) == 17); // once below, once here
        assertEquals("健身教练阿杰", ((TextView) video.findViewById(R.id.tv_nickname)).getText().toString());

        TestApp.click(video, R.id.sdv_answerer_icon);
        assertEquals(OtherHomePageActivity_.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());
    }

    /** The screens started since the last call, by class name, newest first. */
    private static java.util.List<String> started() {
        // Settling first means late starts are included. getNextStartedActivity takes the most
        // recent intent each time, so the names come out newest first, and the recorded starts are
        // empty afterwards.
        TestApp.settle();
        java.util.List<String> names = new ArrayList<>();
        for (Intent i; (i = shadowOf(TestApp.app()).getNextStartedActivity()) != null; ) {
            names.add(i.getComponent().getClassName());
        }
        return names;
    }

    @Test
    public void stackedTopicPagesTakeOnlyTheirOwnReplies() throws Exception {
        org.robolectric.android.controller.ActivityController<TopicDetailActivity_> lowest =
                Robolectric.buildActivity(TopicDetailActivity_.class, new Intent().putExtra("pid", 102L)).setup();
        TestApp.until("topic 102", () -> ((TextView) lowest.get().findViewById(R.id.tv_question)).length() > 0);
        // The first wait loads tab 0's answers; after the switch, the second wait loads tab 1's,
        // so both tabs have been seen before the pay tap.
        answers(lowest.get());
        // One tap of the pay button with both answer tabs seen makes one pay request.
        ((ViewPager) lowest.get().findViewById(R.id.vp)).setCurrentItem(1, false);
        answers(lowest.get());
        TestApp.click(lowest.get(), R.id.ll_pay);
        // Exactly one pay screen is started, not one for each tab.
        assertEquals(java.util.Collections.singletonList(WXPayEntryActivity.class.getName()), started());

        // An empty answer list above hides its own pay button, not the one below.
        TopicDetailActivity_ empty = openTopic(108);
        // Topic 108 has no answers, so answers() cannot be used on it; the wait is on its pay bar
        // instead.
        TestApp.until("no answers", () -> empty.findViewById(R.id.ll_pay).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, lowest.get().findViewById(R.id.ll_pay).getVisibility());

        org.robolectric.android.controller.ActivityController<TopicDetailActivity_> top =
                Robolectric.buildActivity(TopicDetailActivity_.class, new Intent().putExtra("pid", 110L)).setup();
        TestApp.until("topic 110", () -> ((TextView) top.get().findViewById(R.id.tv_question)).length() > 0);
        TestApp.row((RecyclerView) top.get().findViewById(R.id.rv_images), 0).findViewById(R.id.sdv).performClick();
        TestApp.row(answers(top.get()), 0).performClick();
        // Newest first: the answer tap on unpaid topic 110 started the pay screen after the image
        // tap started the preview.
        assertEquals(java.util.Arrays.asList(WXPayEntryActivity.class.getName(), ImagePreviewActivity.class.getName()), started());

        // WeChat's paid answer to the upper page's order reaches that page alone.
        WXAPIFactory.answerPayWith(BaseResp.ErrCode.ERR_OK);
        TestApp.row(answers(top.get()), 0).performClick();
        TestApp.next(WXPayEntryActivity.class);
        // Only the upper page, whose order was paid, hides its pay bar; after settling, the lower
        // page's bar is still visible.
        TestApp.until("paid", () -> top.get().findViewById(R.id.ll_pay).getVisibility() == View.GONE);
        TestApp.settle();
        assertEquals(View.VISIBLE, lowest.get().findViewById(R.id.ll_pay).getVisibility());

        // Closing the upper page leaves the lower one reading its own topic.
        top.pause().stop().destroy();
        ((ViewPager) lowest.get().findViewById(R.id.vp)).setCurrentItem(0, false);
        TestApp.row(answers(lowest.get()), 0).performClick();
        assertEquals(java.util.Collections.singletonList(WXPayEntryActivity.class.getName()), started());
    }

    @Test
    public void ownAnswerOnAnotherTopicOpensItsAnswerersPage() throws Exception {
        // The reply is posted to topic 101 with the signed-in user's token, which makes it the
        // third answer and therefore row 2.
        TestApp.api("POST", "/reply/app?pid=101&title=mine&url=http://media.appsite.example/seed/answer.mp4&cover=http://media.appsite.example/seed/cover1.png&token=" + AppEngine.userInfo.token);
        TopicDetailActivity_ topic = openTopic(101);
        TestApp.until("three answers", () -> answers(topic).getAdapter().getItemCount() == 3);
        TestApp.row(answers(topic), 2).performClick();
        VideoPageActivity_ video = TestApp.next(VideoPageActivity_.class);
        TestApp.click(video, R.id.sdv_answerer_icon);
        // For one's own answer, the avatar opens the answerer's page with the signed-in user's
        // uid.
        assertEquals(AppEngine.userInfo.userInfo.uid, shadowOf(video).getNextStartedActivity().getLongExtra("uid", 0));
    }

    /** A vertical fling at the given speed in px/s; negative moves the finger up. */
    private static void fling(VideoPageActivity_ video, float velocityY) {
        // All events share the down time t. For -3000, the finger moves from y=800 by -30 px every
        // 10 ms, through 770 down to 650, and lifts at 620 at t+60: 180 px in 60 ms, which is 3000
        // px/s.
        long t = android.os.SystemClock.uptimeMillis();
        float y = 800;
        video.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, y, 0));
        for (int i = 1; i <= 5; i++) {
            video.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 200, y + velocityY * i / 100, 0));
        }
        video.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 200, y + velocityY * 6 / 100, 0));
    }

    /**
     * The answer list of topic 101 is read, so prid must be one of that topic's answers.
     */
    private int playNum(long prid) {
        try {
            String answers = TestApp.api("GET", "/detail/page?pid=101&sort=1&page=1").toString();
            int at = answers.indexOf("\"prid\":" + prid);
            // The 12 skipped characters are the quote-delimited key, its colon and the opening
            // quote. For "play_num":"41", the text up to the next quote, 41, is parsed.
            int num = answers.indexOf("\"play_num\":\"", at) + 12;
            return Integer.parseInt(answers.substring(num, answers.indexOf('"', num)));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void commentIsSentListedAndCountedOnTheVideoPage() throws Exception {
        TestApp.payOnServer(101);
        TopicDetailActivity_ topic = openTopic(101);
        TestApp.row(answers(topic), 1).performClick();
        // As in the flower test, answer 1's page lies under answer 0's page, and the lower page's
        // comment count is kept to check later.
        TextView below = (TextView) TestApp.next(VideoPageActivity_.class).findViewById(R.id.tv_comments);
        TestApp.row(answers(topic), 0).performClick();
        VideoPageActivity_ video = TestApp.next(VideoPageActivity_.class);
        TextView count = (TextView) video.findViewById(R.id.tv_comments);
        assertEquals("2", count.getText().toString());

        TestApp.click(video, R.id.ll_comment);
        VideoCommentsActivity_ comments = TestApp.next(VideoCommentsActivity_.class);
        RecyclerView list = (RecyclerView) comments.findViewById(R.id.recycler_view);
        TestApp.until("the comments", () -> list.getAdapter().getItemCount() == 2);

        TestApp.click(comments, R.id.tv_send);
        // Sending with an empty input only toasts a prompt; the list still has two comments.
        assertEquals("请输入评论内容", TestApp.toast());
        ((EditText) comments.findViewById(R.id.et_content)).setText("说得好");
        TestApp.click(comments, R.id.tv_send);
        TestApp.until("the new comment", () -> list.getAdapter().getItemCount() == 3);
        // Row 0 holds the new comment, so the list shows the newest first.
        assertTrue(TestApp.texts(TestApp.row(list, 0)).contains("说得好"));
        assertEquals("3", count.getText().toString());
        // The comment updates the upper page's count to 3 but not the lower page's.
        assertEquals("0", below.getText().toString()); // the video page below shows another answer
        assertFalse(((EditText) comments.findViewById(R.id.et_content)).length() > 0);
    }
}
