/*
 * Opens search from the home tab after sign-in and exercises the hot-word list, an empty query, a
 * keyword query and the ask button. Clicking a hot word fills the search box and must give exactly
 * one result; a typed keyword is searched with tv_search. The first result's title must carry
 * exactly one ForegroundColorSpan, and clicking that row must start the topic detail for pid 101.
 */
package com.selrodex.easywatch;

import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.selrodex.easywatch.view.activity.MainActivity_;
import com.selrodex.easywatch.view.activity.PublishQuestionActivity_;
import com.selrodex.easywatch.view.activity.SearchActivity_;
import com.selrodex.easywatch.view.activity.TopicDetailActivity_;
import com.selrodex.easywatch.view.fragment.FirstTabFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 14: searching from the home tab, by hot word and by keyword, and asking from there. */
public class SearchTest extends AppTest {

    @Test
    public void hotWordsAndKeywordsFindTopicsWithTheKeywordHighlighted() {
        MainActivity_ main = TestApp.launch();
        TestApp.signIn(main);
        // Clears the starts made during launch and sign-in, so next finds the search activity.
        org.robolectric.Shadows.shadowOf(TestApp.app()).clearNextStartedActivities();
        TestApp.inFragment(main, FirstTabFragment.class, R.id.tv_search).performClick();
        SearchActivity_ search = TestApp.next(SearchActivity_.class);
        RecyclerView hot = (RecyclerView) search.findViewById(R.id.rv_hot_word);
        RecyclerView results = (RecyclerView) search.findViewById(R.id.rv);
        TestApp.until("hot words", () -> hot.getAdapter().getItemCount() > 0);
        TextView top = (TextView) TestApp.row(hot, 0).findViewById(R.id.tv_tag_name);
        assertEquals("相机", top.getText().toString());

        top.performClick();
        // The hot word must give exactly one result.
        TestApp.until("results", () -> results.getAdapter().getItemCount() == 1);
        assertEquals("相机", ((EditText) search.findViewById(R.id.et_search)).getText().toString());

        ((EditText) search.findViewById(R.id.et_search)).setText("");
        TestApp.click(search, R.id.tv_search);
        // An empty box is refused with the keyword toast.
        assertEquals("请输入关键字", TestApp.toast());

        ((EditText) search.findViewById(R.id.et_search)).setText("红烧肉");
        TestApp.click(search, R.id.tv_search);
        TestApp.until("results", () -> TestApp.texts(TestApp.row(results, 0)).contains("红烧肉怎么做才不腻？"));
        TextView title = (TextView) TestApp.row(results, 0).findViewById(R.id.tv_question_title);
        Spanned text = (Spanned) title.getText();
        // Exactly one colour span over the whole title; the keyword is highlighted once.
        assertEquals(1, text.getSpans(0, text.length(), ForegroundColorSpan.class).length);

        TestApp.row(results, 0).performClick();
        assertEquals(101L, TestApp.next(TopicDetailActivity_.class).getIntent().getLongExtra("pid", 0));

        // The ask button opens the publish screen directly, since the test is signed in.
        TestApp.click(search, R.id.tv_ask);
        TestApp.next(PublishQuestionActivity_.class);
    }
}
