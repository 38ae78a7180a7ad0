/*
 * Checks the publish flow under Robolectric's native graphics mode, so picture files are really
 * decoded. signInAndAsk signs in, copies a resource PNG into the public Pictures folder as
 * dish.png and opens the publish screen. pick drives the image selector for the named files and
 * hands its result back to the publish activity through receiveResult. After publishing, the
 * server's list of the user's questions is read to confirm the tags, image count and anonymous
 * flag.
 */
package com.selrodex.easywatch;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.selrodex.easywatch.engine.AppEngine;
import com.selrodex.easywatch.view.activity.MainActivity_;
import com.selrodex.easywatch.view.activity.PublishQuestionActivity_;
import com.selrodex.easywatch.view.activity.TopicDetailActivity_;
import com.selrodex.easywatch.view.fragment.FirstTabFragment;
import com.yongchun.library.view.ImagePreviewActivity;
import com.yongchun.library.view.ImageSelectorActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: asking a question with tags, a picture and the anonymous box, drawn as the start command draws. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishTest extends AppTest {

    @Test
    public void loggedOutAskSwitchesToTheLoginTab() {
        MainActivity_ main = TestApp.launch();
        // While logged out, the publish button must show the login toast and select the third tab.
        TestApp.inFragment(main, FirstTabFragment.class, R.id.tv_publish_question).performClick();
        TestApp.settle();
        assertEquals("请先登录", TestApp.toast());
        assertTrue(main.findViewById(R.id.iv_third_tab).isSelected());
    }

    @Test
    public void questionWithTagsAndAPictureIsPublishedAndOpened() throws Exception {
        PublishQuestionActivity_ ask = signInAndAsk();
        RecyclerView tags = (RecyclerView) ask.findViewById(R.id.rv_tag_list);
        // Five tags are expected; the loop below clicks four of them to pass the limit of three.
        TestApp.until("the tags", () -> tags.getAdapter().getItemCount() == 5);

        // Empty title, then empty detail, then no tag: each gives its own toast in this order, so
        // each setText fills only the next missing field.
        TestApp.click(ask, R.id.bt_publish);
        assertEquals("标题不能为空", TestApp.toast());
        ((EditText) ask.findViewById(R.id.et_title)).setText("冬天怎么保存香菜？");
        TestApp.click(ask, R.id.bt_publish);
        assertEquals("问题详情不能为空", TestApp.toast());
        ((EditText) ask.findViewById(R.id.et_content)).setText("买多了总是坏掉");
        TestApp.click(ask, R.id.bt_publish);
        assertEquals("请至少选择一个标签", TestApp.toast());

        // The fourth click brings the at-most-three toast, and the server later reports exactly
        // three tags.
        for (int i = 0; i < 4; i++) {
            TestApp.row(tags, i).findViewById(R.id.tv_tag_name).performClick();
        }
        assertEquals("最多选择三个标签", TestApp.toast());

        pick(ask, "dish.png");
        assertEquals(1, ((RecyclerView) ask.findViewById(R.id.rv_images)).getAdapter().getItemCount());
        TestApp.row((RecyclerView) ask.findViewById(R.id.rv_images), 0).findViewById(R.id.sdv).performClick();
        // Tapping the chosen picture must start the preview activity.
        assertEquals(ImagePreviewActivity.class.getName(), shadowOf(TestApp.app()).getNextStartedActivity().getComponent().getClassName());

        // Ticking cb_niming is what makes the server store is_incognito as 1.
        TestApp.click(ask, R.id.cb_niming);
        TestApp.click(ask, R.id.bt_publish);
        TopicDetailActivity_ topic = TestApp.next(TopicDetailActivity_.class);
        assertEquals("发布成功", TestApp.toast());
        assertTrue(ask.isFinishing());

        JsonObject mine = TestApp.api("GET", "/user/ask?page=1&token=" + AppEngine.userInfo.token)
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(topic.getIntent().getLongExtra("pid", 0), mine.get("pid").getAsLong());
        assertEquals("美食 旅行 数码", mine.get("tags").getAsString());
        assertEquals(1, mine.getAsJsonArray("images").size());
        assertEquals(1, mine.get("is_incognito").getAsInt());
    }

    @Test
    public void aFailedPictureEndsInTheFailureToastAndARetryPublishesEachPictureOnce() throws Exception {
        PublishQuestionActivity_ ask = signInAndAsk();
        // Only a four-byte PNG signature, so the selector lists the file as a picture but it can't
        // be decoded.
        java.nio.file.Files.write(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "broken.png").toPath(),
                new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        RecyclerView tags = (RecyclerView) ask.findViewById(R.id.rv_tag_list);
        TestApp.row(tags, 0).findViewById(R.id.tv_tag_name).performClick();
        ((EditText) ask.findViewById(R.id.et_title)).setText("香菜");
        ((EditText) ask.findViewById(R.id.et_content)).setText("怎么保存");

        // Whichever of the two answers first, the one that can't be decoded fails the publish.
        pick(ask, "broken.png", "dish.png");
        TestApp.click(ask, R.id.bt_publish);
        TestApp.until("the failure", () -> "上传图片失败，请尝试重新发布问题".equals(TestApp.toast()));
        // After the failure the latest dialog must no longer be showing.
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        // dish.png is picked alone for the retry; the server must then hold exactly one image, so
        // no picture is published twice.
        pick(ask, "dish.png");
        TestApp.click(ask, R.id.bt_publish);
        TopicDetailActivity_ topic = TestApp.next(TopicDetailActivity_.class);
        JsonObject mine = TestApp.api("GET", "/user/ask?page=1&token=" + AppEngine.userInfo.token)
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(topic.getIntent().getLongExtra("pid", 0), mine.get("pid").getAsLong());
        assertEquals(1, mine.getAsJsonArray("images").size());
    }

    /** Signs in with a picture on the device, and opens the publish screen from the home tab. */
    private static PublishQuestionActivity_ signInAndAsk() throws Exception {
        MainActivity_ main = TestApp.launch();
        TestApp.signIn(main);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Makes the folder in case it is missing; Files.copy without a replace option fails if
        // dish.png already exists there.
        pictures.mkdirs();
        java.nio.file.Files.copy(TestApp.class.getResourceAsStream("/server/media/pic1.png"), new File(pictures, "dish.png").toPath());
        TestApp.inFragment(main, FirstTabFragment.class, R.id.tv_publish_question).performClick();
        return TestApp.next(PublishQuestionActivity_.class);
    }

    /** Picks the pictures with these names in the image selector, as a user would. */
    private static void pick(PublishQuestionActivity_ ask, String... names) {
        TestApp.click(ask, R.id.iv_take_photo);
        // The selector's start intent is used both to build the selector and to match its result
        // back to the publish screen.
        Intent pick = shadowOf(TestApp.app()).getNextStartedActivity();
        ImageSelectorActivity selector = Robolectric.buildActivity(ImageSelectorActivity.class, pick).setup().get();
        ListView list = findList(selector);
        // Each list item matches a name by the suffix "/" + name, so "dish.png" does not match a
        // path ending in "mydish.png".
        for (int i = 0; i < list.getCount(); i++) {
            for (String name : names) {
                if (list.getItemAtPosition(i).toString().endsWith("/" + name)) {
                    // The view passed to performItemClick is made fresh by the adapter, with no
                    // recycled view.
                    list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                }
            }
        }
        TestApp.withText(selector.getWindow().getDecorView(), "完成").performClick();
        // The selector's result code and intent are delivered to the publish screen as if the
        // selector had returned.
        shadowOf(ask).receiveResult(pick, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
    }

    /**
     * Scans only the direct children of the first child of the content view and returns the first
     * ListView, or null if there is none.
     */
    private static ListView findList(Activity activity) {
        android.view.ViewGroup root = (android.view.ViewGroup) activity.findViewById(android.R.id.content);
        android.view.ViewGroup layout = (android.view.ViewGroup) root.getChildAt(0);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof ListView) {
                return (ListView) layout.getChildAt(i);
            }
        }
        return null;
    }
}
