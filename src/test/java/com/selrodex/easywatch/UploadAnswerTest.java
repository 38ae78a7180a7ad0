/*
 * Tests for answering a topic with a video, with a signed-in user. pickVideo taps topic 105's
 * upload button, answers the resulting ACTION_GET_CONTENT with a file Uri, and gets the
 * UploadVideoActivity_ the app opens, carrying the topic id. deviceVideo puts a sample mp4 in the
 * public Movies directory and registers a length and a frame for its path with
 * ShadowMediaMetadataRetriever. The tests then cover a full upload and failures from a missing
 * file and unreadable media, checking the toast, the upload button and the server's records.
 */
package com.selrodex.easywatch;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selrodex.easywatch.engine.AppEngine;
import com.selrodex.easywatch.engine.constants.UrlConst;
import com.selrodex.easywatch.view.activity.TopicDetailActivity_;
import com.selrodex.easywatch.view.activity.UploadVideoActivity;
import com.selrodex.easywatch.view.activity.UploadVideoActivity_;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: answering a topic with a video that the upload SDK sends to the server. */
public class UploadAnswerTest extends AppTest {

    @Before
    public void setUp() throws Exception {
        TestApp.signIn(TestApp.launch());
        shadowOf(TestApp.app()).clearNextStartedActivities();
    }

    /** A video on the device, which Robolectric's media retriever describes as the device would. */
    private static File deviceVideo(String name, boolean write) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        dir.mkdirs();
        File video = new File(dir, name);
        // With write false, the path has metadata but no file behind it, so only the upload step
        // meets a missing file.
        if (write) {
            try (InputStream in = TestApp.class.getResourceAsStream("/server/media/answer.mp4");
                 FileOutputStream out = new FileOutputStream(video)) {
                byte[] buffer = new byte[4096];
                int n;
                // read returns -1 at end of stream, which ends the copy.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
        }
        // A duration of "1000" and a 16x9 frame at time 1 are registered for this exact path; the
        // media retriever returns nothing for paths that were not registered.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
        return video;
    }

    private UploadVideoActivity_ pickVideo(File video) {
        Intent intent = new Intent(TestApp.app(), TopicDetailActivity_.class).putExtra("pid", 105L);
        TopicDetailActivity_ topic = Robolectric.buildActivity(TopicDetailActivity_.class, intent).setup().get();
        TestApp.click(topic, R.id.ll_upload);
        Intent pick = shadowOf(TestApp.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The result is delivered to the topic screen as if the picker had returned this file with
        // RESULT_OK.
        shadowOf(topic).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        UploadVideoActivity_ upload = TestApp.next(UploadVideoActivity_.class);
        assertEquals(105L, upload.getIntent().getLongExtra(UploadVideoActivity.PID, 0));
        return upload;
    }

    @Test
    public void videoIsUploadedWithProgressAndRecordedAsTheAnswer() throws Exception {
        UploadVideoActivity_ upload = pickVideo(deviceVideo("answer.mp4", true));
        TestApp.click(upload, R.id.tv_agreement_tpis);
        assertEquals(UrlConst.UPLOAD_TERM, shadowOf(TestApp.app()).getNextStartedActivity().getStringExtra("web_url"));
        ((EditText) upload.findViewById(R.id.et_title)).setText("每天换水很重要");
        TestApp.click(upload, R.id.fl_upload);

        // Pressing back during the upload asks for confirmation; cancelling leaves the screen open
        // and the upload running.
        upload.onBackPressed();
        assertNotNull(TestApp.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "视频正在上传中,确定返回吗?"));
        TestApp.confirm("取消");
        assertFalse(upload.isFinishing());

        TestApp.until("uploaded", upload::isFinishing);
        assertEquals("上传成功!", TestApp.toast());
        // On success the screen finishes itself after the success toast, with the progress bar at
        // 100.
        assertEquals(100, ((ProgressBar) upload.findViewById(R.id.pb_upload)).getProgress());

        String mine = TestApp.api("GET", "/user/replied?page=1&token=" + AppEngine.userInfo.token).toString();
        // The answer appears both in the user's replied list, matched with a trailing comma, and
        // in topic 105's answers, with a video URL under the media host's video path.
        assertTrue(mine.contains("\"pid\":105,"));
        String answers = TestApp.api("GET", "/detail/page?pid=105&sort=1&page=1").toString();
        assertTrue(answers.contains("每天换水很重要"));
        assertTrue(answers.contains("\"url\":\"http://media.appsite.example/video/"));
    }

    @Test
    public void missingVideoFileFailsAndTheButtonComesBack() throws Exception {
        UploadVideoActivity_ upload = pickVideo(deviceVideo("gone.mp4", false));
        TestApp.click(upload, R.id.fl_upload);
        // The button is disabled as soon as the upload starts. After the failure toast, it is
        // enabled again with its label reset, and the screen stays open.
        assertFalse(upload.findViewById(R.id.fl_upload).isEnabled());

        TestApp.until("the failure", () -> TestApp.toast() != null && TestApp.toast().startsWith("上传结果:失败!"));
        assertTrue(TestApp.toast().contains("文件不存在"));
        assertEquals("上传", ((TextView) upload.findViewById(R.id.tv_progress)).getText().toString());
        assertTrue(upload.findViewById(R.id.fl_upload).isEnabled());
        assertFalse(upload.isFinishing());
    }

    @Test
    public void videoWithoutAReadableFrameOrLengthFailsAndTheButtonComesBack() throws Exception {
        File unreadable = deviceVideo("unreadable.mp4", true);
        // The registered exception makes reading metadata for this path throw. The copy is given a
        // frame but no duration, so each file lacks something the upload needs.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(unreadable.getPath()), new IllegalArgumentException("unreadable"));
        File noLength = new File(unreadable.getParent(), "nolength.mp4");
        java.nio.file.Files.copy(unreadable.toPath(), noLength.toPath());
        ShadowMediaMetadataRetriever.addFrame(noLength.getPath(), 1, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
        for (File video : new File[]{unreadable, noLength}) {
            UploadVideoActivity_ upload = pickVideo(video);
            TestApp.click(upload, R.id.fl_upload);
            // In both cases, the failure shows as the button being enabled again along with the
            // retry toast.
            TestApp.until("the button after " + video.getName(), () -> upload.findViewById(R.id.fl_upload).isEnabled());
            assertEquals("上传失败,请重试", TestApp.toast());
        }
    }
}
