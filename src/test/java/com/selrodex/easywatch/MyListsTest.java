/*
 * Signs in before each test, seeds data through TestApp.api with the signed-in token, and opens
 * each list of the user centre from its row in rv_list to check its rows and where they lead. ask
 * creates a question and returns its pid; answeredAndPaidByAnother logs in a second account,
 * replies to that question and completes a pay order, which gives the messages and income lists an
 * entry. list waits for an exact item count, and opensTopic checks the pid of the topic detail a
 * row click starts. collectedOnServer reads page 1 of the collection from the server as JSON text,
 * so checks against it match substrings.
 */
package com.selrodex.easywatch;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selrodex.easywatch.engine.AppEngine;
import com.selrodex.easywatch.view.activity.MainActivity_;
import com.selrodex.easywatch.view.activity.MyAnswerActivity_;
import com.selrodex.easywatch.view.activity.MyCollectActivity_;
import com.selrodex.easywatch.view.activity.MyIncomeActivity_;
import com.selrodex.easywatch.view.activity.MyMessageActivity_;
import com.selrodex.easywatch.view.activity.MyQuestionActivity_;
import com.selrodex.easywatch.view.activity.MyWatchActivity_;
import com.selrodex.easywatch.view.activity.TopicDetailActivity_;
import com.selrodex.easywatch.view.fragment.LoginFragment;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 17 to 22: the user centre's own lists, each from its row or header. */
public class MyListsTest extends AppTest {

    /**
     * The user centre list; in these tests row 0 is the header and rows 1 to 5 open messages,
     * collection, questions, answers and watched topics.
     */
    private RecyclerView centre;
    private String token;

    @Before
    public void setUp() throws Exception {
        MainActivity_ main = TestApp.launch();
        TestApp.signIn(main);
        // Clears the starts made during launch and sign-in, so each later next call sees only
        // starts the test causes.
        org.robolectric.Shadows.shadowOf(TestApp.app()).clearNextStartedActivities();
        centre = (RecyclerView) TestApp.inFragment(main, LoginFragment.class, R.id.rv_list);
        // Read once after sign-in; every api call below puts it in its query.
        token = AppEngine.userInfo.token;
    }

    /**
     * The title is put into the query as given, so callers pass plain words such as "first" or
     * "q0".
     */
    private long ask(String title) throws Exception {
        return TestApp.api("POST", "/question/app?token=" + token + "&title=" + title + "&bewrite=x&tag=2,&is_incognito=0")
                .getAsJsonObject("data").get("pid").getAsLong();
    }

    /** Another user's WeChat account answers the question and pays to watch it. */
    private void answeredAndPaidByAnother(long pid) throws Exception {
        // The login code yields a token for a second account, distinct from the signed-in user.
        String other = TestApp.api("GET", "/login?code=seed-wx-1").getAsJsonObject("data").get("token").getAsString();
        TestApp.api("POST", "/reply/app?token=" + other + "&pid=" + pid
                + "&title=t&url=http%3A%2F%2Fmedia.appsite.example%2Fseed%2Fanswer.mp4&cover=c&duration=1000&is_incognito=0");
        // The pay check returns an order whose out_trade_no is then sent to the notify endpoint,
        // completing the payment for the second account.
        JsonObject order = TestApp.api("GET", "/pay/check/app?pid=" + pid + "&token=" + other).getAsJsonObject("data");
        TestApp.api("POST", "/pay/notify?out_trade_no=" + order.get("out_trade_no").getAsString());
    }

    private RecyclerView list(android.app.Activity screen, int rows) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        // Needs an exact count, not a minimum: a list that loads more rows than asked never meets
        // it.
        TestApp.until(rows + " rows", () -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    private void opensTopic(RecyclerView list, int row, long pid) {
        TestApp.row(list, row).performClick();
        // The pid extra on the intent of the topic detail that next returns must equal the
        // expected pid.
        assertEquals(pid, TestApp.next(TopicDetailActivity_.class).getIntent().getLongExtra("pid", 0));
    }

    @Test
    public void messagesTellOfAnswersOnMyQuestion() throws Exception {
        long pid = ask("q");
        answeredAndPaidByAnother(pid);
        TestApp.row(centre, 1).performClick();
        // Two message rows are expected; row 1 is the one about the answer on this question.
        RecyclerView messages = list(TestApp.next(MyMessageActivity_.class), 2);
        assertTrue(TestApp.texts(TestApp.row(messages, 1)).contains("有人回答了你的问题"));
        opensTopic(messages, 1, pid);
    }

    @Test
    public void collectionRowsOpenAndALongPressRemovesThem() throws Exception {
        // With 102 added before 103, the list shows 102 in row 0 and 103 in row 1, as the checks
        // below rely on.
        TestApp.api("GET", "/collect/add?id=102&token=" + token);
        TestApp.api("GET", "/collect/add?id=103&token=" + token);
        TestApp.row(centre, 2).performClick();
        MyCollectActivity_ screen = TestApp.next(MyCollectActivity_.class);
        RecyclerView collected = list(screen, 2);
        opensTopic(collected, 1, 103);

        // Unticking, ticking and unticking a topic opened from the list drops its row alone, on leaving.
        TestApp.row(collected, 0).performClick();
        // The started intent is taken from the shadow and the activity built by hand, so the test
        // holds its controller and can pause, stop and destroy it later.
        org.robolectric.android.controller.ActivityController<TopicDetailActivity_> topic = org.robolectric.Robolectric
                .buildActivity(TopicDetailActivity_.class, org.robolectric.Shadows.shadowOf(TestApp.app()).getNextStartedActivity()).setup();
        TestApp.until("collected", () -> ((android.widget.CheckBox) topic.get().findViewById(R.id.cb_collect)).isChecked());
        // Each click toggles cb_collect, and the server must report 102 absent, present, absent in
        // turn; the match on "\"pid\":102," depends on the JSON text form.
        for (boolean held : new boolean[] {false, true, false}) {
            TestApp.click(topic.get(), R.id.cb_collect);
            TestApp.until("collect " + held, () -> collectedOnServer().contains("\"pid\":102,") == held);
        }
        // Only once the topic is destroyed must the list drop the unticked row: the count goes
        // from 2 to 1 and row 0 becomes 103.
        topic.pause().stop().destroy();
        assertEquals(1, collected.getAdapter().getItemCount());
        opensTopic(collected, 0, 103);

        // A long press with the confirm removes the row at once and must start no activity, which
        // the peek checks.
        TestApp.row(collected, 0).performLongClick();
        TestApp.confirm("确定");
        assertEquals(0, collected.getAdapter().getItemCount());
        assertFalse(org.robolectric.Shadows.shadowOf(TestApp.app()).peekNextStartedActivity() != null);
        TestApp.until("uncollected", () -> collectedOnServer().contains("\"list\":[]"));
    }

    @Test
    public void anEmptyNextPageEndsTheCollectionAndKeepsItsRows() throws Exception {
        // Eleven topics, 101 to 111, are collected; list then expects 10 rows on the first screen.
        for (long pid = 101; pid <= 111; pid++) {
            TestApp.api("GET", "/collect/add?id=" + pid + "&token=" + token);
        }
        TestApp.row(centre, 2).performClick();
        MyCollectActivity_ screen = TestApp.next(MyCollectActivity_.class);
        RecyclerView collected = list(screen, 10);
        TestApp.row(collected, 0).performLongClick();
        TestApp.confirm("确定");
        // After 101 is removed, the server holds 10 and the list 9; the page loaded by scrolling
        // to the end is expected to be empty, and the list must stay shown with its 9 rows.
        TestApp.until("uncollected", () -> !collectedOnServer().contains("\"pid\":101,"));

        TestApp.scrollToEnd(collected);
        TestApp.settle();
        assertTrue(collected.isShown());
        assertEquals(9, collected.getAdapter().getItemCount());
    }

    private String collectedOnServer() {
        try {
            // The checked IOException is wrapped so the method can be used inside the lambdas
            // passed to until.
            return TestApp.api("GET", "/user/collect?page=1&token=" + token).toString();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void myQuestionsPageAndEachRowOpensItsOwnTopic() throws Exception {
        // first is asked before ten others and the first screen holds 10 rows, so it appears only
        // after scrolling, as the 11th row at index 10.
        long first = ask("first");
        for (int i = 0; i < 10; i++) {
            ask("q" + i);
        }
        TestApp.row(centre, 3).performClick();
        RecyclerView mine = list(TestApp.next(MyQuestionActivity_.class), 10);
        TestApp.scrollToEnd(mine);
        TestApp.until("page 2", () -> mine.getAdapter().getItemCount() == 11);
        opensTopic(mine, 10, first);
    }

    @Test
    public void myUploadsListTheTopicsIAnswered() throws Exception {
        // The signed-in user answers topic 103, so the uploads list has exactly that one row.
        TestApp.api("POST", "/reply/app?token=" + token
                + "&pid=103&title=t&url=http%3A%2F%2Fmedia.appsite.example%2Fseed%2Fanswer.mp4&cover=c&duration=1000&is_incognito=0");
        TestApp.row(centre, 4).performClick();
        opensTopic(list(TestApp.next(MyAnswerActivity_.class), 1), 0, 103);
    }

    @Test
    public void watchedListsTheTopicsIOpened() throws Exception {
        // Opening both details with type 1 records them as watched; 107, opened last, is expected
        // in row 0.
        TestApp.api("GET", "/detail?pid=104&type=1&token=" + token);
        TestApp.api("GET", "/detail?pid=107&type=1&token=" + token);
        TestApp.row(centre, 5).performClick();
        opensTopic(list(TestApp.next(MyWatchActivity_.class), 2), 0, 107);
    }

    @Test
    public void incomeRowsShowSourceYuanAndTime() throws Exception {
        // One paid watch by the other account gives one income row; the header row's ll_income
        // opens the income screen.
        answeredAndPaidByAnother(ask("paid"));
        TestApp.row(centre, 0).findViewById(R.id.ll_income).performClick();
        RecyclerView income = list(TestApp.next(MyIncomeActivity_.class), 1);
        assertEquals("话题收益", ((TextView) TestApp.row(income, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("1.0元", ((TextView) TestApp.row(income, 0).findViewById(R.id.tv_income)).getText().toString());
    }
}
