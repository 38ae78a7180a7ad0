/*
 * Plays a list of answer videos one at a time, reading the question data, the list and the
 * starting index from the launching intent. Vertical flings seen by dispatchTouchEvent move
 * currentIndex by one, and each move goes through showCurrentVideo, restarts playback and reports
 * a play to the presenter. The control panel is hidden by a task posted to handler three seconds
 * after it is shown, and full-screen state is switched by the video view through
 * onToggleFullScreen. Flowers go through the presenter, while rewards are sent directly by
 * giveMoney over HttpHelper.
 */
package com.selrodex.easywatch.view.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.AppEngine;
import com.selrodex.easywatch.engine.bean.VideoPageBean;
import com.selrodex.easywatch.engine.callback.InteractionView;
import com.selrodex.easywatch.engine.constants.UrlConst;
import com.selrodex.easywatch.engine.network.HttpHelper;
import com.selrodex.easywatch.engine.presenter.ITimePresenter;
import com.selrodex.easywatch.engine.presenter.impl.RewardPresenterImpl;
import com.selrodex.easywatch.utils.FrescoUtils;
import com.selrodex.easywatch.utils.LogUtils;
import com.selrodex.easywatch.utils.UiUtils;
import com.selrodex.easywatch.videoview.widget.media.IjkVideoView;
import com.selrodex.easywatch.videoview.widget.media.VideoPageMediaController;

import java.util.ArrayList;
import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import me.drakeet.materialdialog.MaterialDialog;

import tv.danmaku.ijk.media.player.IMediaPlayer;

@EActivity(R.layout.act_video_page_base)
public class VideoPageActivity extends BaseActivity<ITimePresenter> implements View.OnTouchListener,
        InteractionView, IjkVideoView.FullScreenListener,
        IMediaPlayer.OnCompletionListener {

    //提问者昵称
    public static final String QUESTIONER_NICKNAME = "questioner_nickname";
    //问题金额
    public static final String QUESTION_MONEY = "question_money";
    //所提问题名称
    public static final String QUESTION_TITLE = "question_title";
    //所提问题PID
    public static final String QUESTION_PID = "question_pid";
    //视频列表
    public static final String VIDEO_LIST_DATAS = "video_list_datas";
    //当前视频索引位置
    public static final String VIDEO_LIST_INDEX = "video_list_index";
    //是否是我的作品
    public static final String IS_ME_PUBLISH = "is_me_publish";
    //花朵总数
    public static final String TOTAL_FLOWER_NUM = "total_flower_num";
    //视频问题的PRID
    public static final String QUESTION_PRID = "question_prid";
    //视频评论数
    public static final String VIDEO_COMMENTS = "video_comments";
    //视频花朵数
    public static final String VIDEO_FLOWERS = "video_flowers";

    @ViewById
    ImageView backView;
    @ViewById
    LinearLayout commentLayout;
    @ViewById
    LinearLayout flowerLayout;
    @ViewById
    TextView flowersText;
    @ViewById
    TextView commentsText;
    @ViewById
    SimpleDraweeView answererIcon;
    @ViewById
    LinearLayout panelLayout;
    @ViewById
    LinearLayout videoLayout;
    @ViewById
    LinearLayout rewardLayout;
    @ViewById
    IjkVideoView ijkVideoView;
    @ViewById
    TextView nicknameText;
    @ViewById
    TextView timeText;

    //用户昵称
    private String nickname;
    //问题金额
    private int totalMoney;
    //视频列表
    private ArrayList<VideoPageBean> videoList = new ArrayList<>();

    //所提问题标题
    private String title;
    //问题pid
    private long pid;
    /**
     * Attached to ijkVideoView in initViews.
     */
    private VideoPageMediaController mediaController;
    /**
     * True while in landscape full screen; set only by onToggleFullScreen and read by the back,
     * panel and completion handling.
     */
    private boolean fullScreen;
    /**
     * Runs the delayed panel-hide task; all its pending work is dropped by scheduleAutoHide before
     * each new post and in onDestroy.
     */
    private Handler handler = new Handler();
    /**
     * Fed every touch by dispatchTouchEvent; created at the end of initViews.
     */
    private GestureDetector gestureDetector;
    //自定义打赏dialog
    MaterialDialog rewardDialog;

    //当前显示视频索引
    private int currentIndex;
    //当前视频
    private VideoPageBean currentVideo;
    private long flowers;

    int[] rewardAmounts = {1, 2, 5, 10, 20, 50};

    /**
     * Turns fast vertical flings into moves through videoList.
     */
    private class VideoSwipeListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Only a fling whose first event is a down and whose last is an up counts, and its
            // vertical speed must pass 1000 pixels per second in either direction.
            if (e1.getAction() == MotionEvent.ACTION_DOWN) {
                if (e2.getAction() == MotionEvent.ACTION_UP) {
                    if (Math.abs(velocityY) > 1000) {
                        // A positive velocityY means the finger moved down the screen, which goes
                        // back one video; example: at index 2 a downward fling shows index 1,
                        // while at index 0 only a toast is shown.
                        if (velocityY > 0) {//从上往下滑
                            LogUtils.log("往上滑");

                            if (currentIndex == 0) {
                                showToast("到顶啦");
                            } else {
                                currentIndex--;
                                showCurrentVideo();
                                ijkVideoView.start();
                                presenter.addPlayCount(currentVideo.prid);
                            }
                        } else {
                            LogUtils.log("往下滑");

                            // Upward fling: at the last index, e.g. 4 in a five-item list, only a
                            // toast is shown; otherwise the next video loads and its play is
                            // counted.
                            if (currentIndex == videoList.size() - 1) {
                                showToast("没有更多视频啦");
                            } else {
                                currentIndex++;
                                showCurrentVideo();
                                ijkVideoView.start();
                                presenter.addPlayCount(currentVideo.prid);
                            }
                        }
                    }
                }
            }
            // Always reports the fling as handled, even when it was too slow to switch videos.
            return true;
        }
    }

    private VideoSwipeListener gestureListener = new VideoSwipeListener();
    /**
     * One listener shared by all six amount boxes in the reward dialog.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = new VideoPageRateCheckedListener(this);

    @AfterViews
    void initViews() {
        showToast("上下滑动可切换视频哦~");

        //所提问题信息
        nickname = getIntent().getStringExtra(QUESTIONER_NICKNAME);
        totalMoney = getIntent().getIntExtra(QUESTION_MONEY, 0);
        title = getIntent().getStringExtra(QUESTION_TITLE);
        pid = getIntent().getLongExtra(QUESTION_PID, 0L);
        // Replaces the empty list created with the field; showCurrentVideo below reads it at
        // currentIndex, so the passed index must lie within this list.
        videoList = (ArrayList<VideoPageBean>) getIntent().getSerializableExtra(VIDEO_LIST_DATAS);
        currentIndex = getIntent().getIntExtra(VIDEO_LIST_INDEX, 0);
        flowers = getIntent().getLongExtra(TOTAL_FLOWER_NUM, 0);

        showCurrentVideo();

        // The flower button is hidden when the page is opened for the user's own work.
        boolean isMePublish = getIntent().getBooleanExtra(IS_ME_PUBLISH, false);
        flowerLayout.setVisibility(isMePublish ? View.GONE : View.VISIBLE);

        mediaController = new VideoPageMediaController(this);
        ijkVideoView.setMediaController(mediaController);
        ijkVideoView.setFullScreenListener(this);
        ijkVideoView.setOnCompletionListener(this);
        ijkVideoView.start();

        // The first play is counted for this prid; each fling counts the video it moves to.
        presenter = new RewardPresenterImpl(this);
        presenter.addPlayCount(currentVideo.prid);

        // Starts the three-second countdown that hides the panel.
        scheduleAutoHide();

        //手势检测器
        gestureDetector = new GestureDetector(this, gestureListener);
    }

    /**
     * Shows the answer at currentIndex: its answerer, counts and time, and its video.
     */
    private void showCurrentVideo() {
        // currentVideo is the same object held in videoList, so counts raised by updateFlowers or
        // updateComments remain when swiping back to it.
        currentVideo = videoList.get(currentIndex);
        //设置视频拥有者信息
        FrescoUtils.showImageWithCompress(answererIcon, currentVideo.avatar, 5);
        //设置视频路径
        ijkVideoView.setVideoPath(currentVideo.videoUrl);
        // Counts are shown as plain numbers through string concatenation.
        commentsText.setText(currentVideo.comments + "");
        flowersText.setText(currentVideo.flowers + "");
        nicknameText.setText(currentVideo.answererNickname);
        timeText.setText(currentVideo.time);
    }

    @Click
    void onBackClick() {
        finish();
    }

    @Click(R.id.sdv_answerer_icon)
    void onAnswererClick(View v) {
        // Answers with is_incognito equal to 1 do not open the answerer's home page; any other
        // value passes the uid on.
        if (currentVideo.is_incognito != 1) {
            Intent intent = new Intent(this, OtherHomePageActivity_.class);
            intent.putExtra("uid", currentVideo.uid);
            toOtherActivity(intent);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event goes to the detector before normal dispatch, so flings are seen even over
        // child views that consume the touch; the detector's result is ignored and dispatch goes
        // on.
        gestureDetector.onTouchEvent(ev);

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // In full screen, back leaves full screen through the video view instead of closing the
        // page.
        if (fullScreen) {
            ijkVideoView.toggleFullScreen();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses when the page leaves the foreground; this class does not resume it on
        // return.
        ijkVideoView.pause();
    }

    @Click
    void togglePanel() {
        // Does nothing in full screen; otherwise a visible panel is hidden, and a gone panel is
        // shown and the hide countdown restarted. An INVISIBLE panel is left as it is.
        if (!fullScreen) {
            int state = panelLayout.getVisibility();

            if (state == View.VISIBLE) {
                panelLayout.setVisibility(View.GONE);
            } else if (state == View.GONE) {
                panelLayout.setVisibility(View.VISIBLE);

                scheduleAutoHide();
            }
        }
    }

    /**
     * Pauses playback, builds the reward dialog on first use and reuses it after that, and shows it.
     * The avatar is set only when the dialog is first built.
     */
    @Click
    void showRewardDialog() {
        // Playback stays paused while the dialog is up; nothing here resumes it.
        ijkVideoView.pause();

        if (rewardDialog == null) {
            rewardDialog = new MaterialDialog(this);
            View dialogView = getLayoutInflater().inflate(R.layout.dlg_dianzan_base, null);
            rewardDialog.setContentView(dialogView);

            ImageView iv_back = (ImageView) dialogView.findViewById(R.id.iv_back);
            SimpleDraweeView head_user_sdv = (SimpleDraweeView) dialogView.findViewById(R.id.sdv_icon);
            // Because the dialog is reused, this avatar stays that of the video shown when the
            // dialog was first opened.
            FrescoUtils.showImageWithCompress(head_user_sdv, currentVideo.avatar, 5);
            iv_back.setOnClickListener(new VideoPageTimerClickListener(this));
            CheckBox cb_1 = (CheckBox) dialogView.findViewById(R.id.cb_1);
            CheckBox cb_2 = (CheckBox) dialogView.findViewById(R.id.cb_2);
            CheckBox cb_5 = (CheckBox) dialogView.findViewById(R.id.cb_5);
            CheckBox cb_10 = (CheckBox) dialogView.findViewById(R.id.cb_10);
            CheckBox cb_20 = (CheckBox) dialogView.findViewById(R.id.cb_20);
            CheckBox cb_50 = (CheckBox) dialogView.findViewById(R.id.cb_50);
            cb_1.setOnCheckedChangeListener(checkedListener);
            cb_2.setOnCheckedChangeListener(checkedListener);
            cb_5.setOnCheckedChangeListener(checkedListener);
            cb_10.setOnCheckedChangeListener(checkedListener);
            cb_20.setOnCheckedChangeListener(checkedListener);
            cb_50.setOnCheckedChangeListener(checkedListener);
            // Touching outside the dialog closes it.
            rewardDialog.setCanceledOnTouchOutside(true);
        }
        rewardDialog.show();
    }

    /**
     * Sends a reward of amount for the current video's prid, with the user's token, as request
     * "request_for_give_money" after this page's prefix.
     */
    final void giveMoney(int amount) {
        HttpHelper httpHelper = new HttpHelper(UrlConst.GIVE_MONEY, this + "request_for_give_money");

        HashMap<String, Object> paramsMap = new HashMap<>();
        // Reads the token from AppEngine.userInfo, so user info must be loaded before a reward is
        // sent.
        paramsMap.put("token", AppEngine.userInfo.token);
        paramsMap.put("prid", currentVideo.prid);
        paramsMap.put("money", amount);

        httpHelper.setParams(paramsMap);
        httpHelper.fetchData();
    }

    @Override
    public void onToggleFullScreen(boolean enterOrExit) {
        // The window attributes are changed on this object and then applied with setAttributes.
        WindowManager.LayoutParams params = getWindow().getAttributes();

        // true runs the exit path: portrait orientation, full-screen flags cleared, panel and back
        // button shown, an 86 dp top margin on the video, and fullScreen set to false. false does
        // the opposite with zero margins and sets fullScreen to true.
        if (enterOrExit) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(params);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            panelLayout.setVisibility(View.VISIBLE);
            backView.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ijkVideoView.getLayoutParams();
            layoutParams.setMargins(0, UiUtils.dpToPx(86), 0, 0);

            fullScreen = false;
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(params);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            panelLayout.setVisibility(View.GONE);
            backView.setVisibility(View.GONE);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ijkVideoView.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);

            fullScreen = true;
        }
    }

    private void scheduleAutoHide() {
        // Clears every pending callback first, so only one hide task ever waits; calling this
        // again at 2.5 s restarts the full 3000 ms.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new VideoPageHideProgressTask(this), 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops playback and drops any pending hide task so it does not run after the page is
        // gone, then releases the handler.
        ijkVideoView.stopPlayback();
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Passes the event to the same detector used for flings and returns whether the detector
        // used it.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        int state = panelLayout.getVisibility();

        // When a video ends, a hidden panel comes back in portrait and the hide countdown
        // restarts; in full screen nothing changes.
        if (state == View.GONE && !fullScreen) {
            panelLayout.setVisibility(View.VISIBLE);
            scheduleAutoHide();
        }
    }

    @Override
    public void updateFlowers() {
        // Adds one to the current video's flower count and shows it; the total comes from the
        // bean, not from a server reply.
        currentVideo.flowers++;
        flowersText.setText(currentVideo.flowers + "");
    }

    @Override
    public void updateComments() {
        // Adds one to the current video's comment count and shows it from the bean's own value.
        currentVideo.comments++;
        commentsText.setText(currentVideo.comments + "");
    }

    @Click
    void openComments() {
        Intent intent = new Intent(this, VideoCommentsActivity_.class);
        // The comments page receives the video's prid, the question's pid and this page's
        // toString() as tag_prefix.
        intent.putExtra(QUESTION_PRID, currentVideo.prid);
        intent.putExtra(QUESTION_PID, pid);
        intent.putExtra("tag_prefix", toString());
        startActivity(intent);
    }

    /**
     * The presenter sends a flower for the current video's prid.
     */
    @Click
    void giveFlower() {
        presenter.giveFlower(currentVideo.prid);
    }
}
