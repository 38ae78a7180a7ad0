/*
 * Previews a picked video, collects a title and an anonymous flag, and passes the upload to a
 * VideoUploadPresenterImpl. The video Uri comes from the VIDEO_URI extra and a numeric id from
 * PID, both read from the launching intent. The presenter reports back through showProgress and
 * resumeState. The uploading flag is set on upload click and cleared in resumeState, and it
 * decides whether pressing back asks for confirmation. The subclass UploadVideoActivity_ binds the
 * views and then calls setupPlayer.
 */
package com.selrodex.easywatch.view.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.callback.ResumableView;
import com.selrodex.easywatch.engine.constants.UrlConst;
import com.selrodex.easywatch.engine.presenter.IPublishPresenter;
import com.selrodex.easywatch.engine.presenter.impl.VideoUploadPresenterImpl;
import com.selrodex.easywatch.utils.UriUtils;
import com.selrodex.easywatch.videoview.widget.media.IjkVideoView;
import com.selrodex.easywatch.videoview.widget.media.VideoPageMediaController;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * UploadVideoActivity_ sets the layout named here in its onCreate and then calls setupPlayer once
 * the views are bound.
 */
@EActivity(R.layout.act_upload_video_base)
public class UploadVideoActivity
    extends BaseActivity<IPublishPresenter>
    implements ResumableView, IjkVideoView.FullScreenListener
{

    public final static String VIDEO_URI = "video_uri";
    public final static String PID = "pid";

    @ViewById
    IjkVideoView videoView;
    @ViewById
    EditText titleInput;
    @ViewById
    TextView progressText;
    @ViewById
    TextView agreementText;
    @ViewById
    ProgressBar progressBar;
    @ViewById
    FrameLayout uploadLayout;
    @ViewById
    AppCompatCheckBox checkBox;

    /**
     * True from onUploadClick until resumeState; reaching 100 in showProgress does not clear it.
     */
    private boolean uploading = false;
    private Uri videoUri;

    // Lets the dialog's confirm listener leave without asking again
    static void performSuperBack(UploadVideoActivity activity) {
        activity.superOnBackPressed();
    }

    @AfterViews
    void setupPlayer() {
        initToolbar();
        tv_title.setText(R.string.title_upload_video);
        // If the extra is missing, videoUri stays null; the same Uri is converted to a file path
        // again when the upload starts.
        videoUri = getIntent().getParcelableExtra(VIDEO_URI);
        videoView.setVideoPath(UriUtils.getFilePathFromUri(videoUri));

        VideoPageMediaController mController = new VideoPageMediaController(this);
        videoView.setMediaController(mController);
        videoView.setFullScreenListener(this);
        videoView.start();

        // presenter is assigned only here, after playback starts; onUploadClick and onDestroy both
        // call through it.
        presenter = new VideoUploadPresenterImpl(this);
    }

    @Click
    void onUploadClick() {
        boolean anonymous = checkBox.isChecked();

        uploading = true;

        String title = titleInput.getText().toString().trim();
        // Falls back to 0 when the launching intent has no PID extra.
        long pid = getIntent().getLongExtra(PID, 0);

        // anonymous is sent as 1 when the box is checked and 0 otherwise.
        presenter.uploadVideo(title, pid, UriUtils.getFilePathFromUri(videoUri), anonymous ? 1 : 0);

        progressBar.setProgress(0);
        progressText.setText("上传中...");
        // The upload area stays disabled and the title locked until resumeState runs; showProgress
        // reaching 100 also re-enables the upload area.
        uploadLayout.setEnabled(false);
        titleInput.setInputType(InputType.TYPE_NULL);
    }

    @Click
    void onAgreementClick() {
        Intent i = new Intent(this, BaseWebActivity_.class);
        i.putExtra("web_url", UrlConst.UPLOAD_TERM);
        i.putExtra("web_title", "上传协议");
        startActivity(i);
    }

    @Override
    protected void onDestroy() {
        // An upload still running is cancelled, so it reports to no closed screen.
        presenter.cancelUpload();
        super.onDestroy();
        videoView.stopPlayback();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home finishes the screen directly, without the confirmation that onBackPressed
                // shows during an upload; the item is still passed on to the superclass.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if(uploading){
            final MaterialDialog dialog = new MaterialDialog(this);
            dialog.setTitle("提示");
            dialog.setMessage("视频正在上传中,确定返回吗?");
            // The positive listener receives the activity; the negative listener also receives the
            // dialog instance.
            dialog.setPositiveButton("确定", new UploadVideoSubmitClickListener(UploadVideoActivity.this))
                    .setNegativeButton("取消", new UploadVideoDialogClickListener(UploadVideoActivity.this,dialog));
            dialog.show();
            // Returning before super.onBackPressed keeps the screen open until one of the dialog
            // buttons acts.
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onToggleFullScreen(boolean isFullScreen) {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // When isFullScreen is true, the screen goes back to portrait with the toolbar shown and
        // both window flags cleared; when it is false, the screen switches to landscape, sets
        // FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS, and hides the toolbar.
        if (isFullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            mToolbar.setVisibility(View.VISIBLE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            mToolbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgress(long position) {
        // position is a percentage: 42 shows "42%" and sets the bar to 42; only exactly 100
        // re-enables the upload area.
        progressText.setText(position+"%");
        progressBar.setProgress((int) position);
        if (position == 100) {
            uploadLayout.setEnabled(true);
        }
    }

    @Override
    public void resumeState() {
        // Undoes each change that onUploadClick made: the text, the bar, the enabled state, the
        // uploading flag and the title's input type.
        progressText.setText("上传");
        progressBar.setProgress(0);
        uploadLayout.setEnabled(true);
        uploading=false;
        titleInput.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    /**
     * Reaches the base class's onBackPressed and skips this class's uploading check.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
