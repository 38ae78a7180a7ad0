/*
 * Shows the comments of one video in a pull-to-refresh list and lets the user post a new comment.
 * Refresh and load-more each build a parameter map of status, page, prid and an optional token,
 * then hand it to a GenericListPresenterImpl. The presenter reports back through EndlessListView.
 * notifyDataSetChanged either replaces or appends rows, depending on currentStatus, which is set
 * by the most recent request. A separate commentPresenter sends new comments; onCommentSent then
 * clears the input and reloads from page 1.
 */
package com.selrodex.easywatch.view.activity;

import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.AppEngine;
import com.selrodex.easywatch.engine.bean.VideoCommentBean;
import com.selrodex.easywatch.engine.callback.EndlessListView;
import com.selrodex.easywatch.engine.constants.UrlConst;
import com.selrodex.easywatch.engine.presenter.IDataListPresenter;
import com.selrodex.easywatch.engine.presenter.IVotePresenter;
import com.selrodex.easywatch.engine.presenter.impl.GenericListPresenterImpl;
import com.selrodex.easywatch.engine.presenter.impl.VideoCommentPresenterImpl;
import com.selrodex.easywatch.utils.KeyboardUtils;
import com.selrodex.easywatch.view.adapter.VideoCommentAdapter;
import com.selrodex.easywatch.view.customview.recycleview.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Comment list for one video, loaded by pull-to-refresh and load-more. commentPresenter sends new
 * comments.
 */
@EActivity(R.layout.act_video_comments_base)
public class VideoCommentsActivity extends BaseActivity<IDataListPresenter>
        implements EndlessListView, BaseActivity.OnErrorViewClickListener,
        PullToRefreshRecyclerView.RefreshLoadMoreListener{

    @ViewById
    PullToRefreshRecyclerView commentList;

    @ViewById
    TextView sendButton;

    @ViewById
    EditText commentInput;

    private VideoCommentAdapter adapter;

    /**
     * Read from the question_prid extra, 0 when the extra is missing, and sent as prid on every
     * request.
     */
    private long questionId;

    private static final int STATUS_REFRESH = 1;
    private static final int STATUS_LOAD_MORE = 2;

    /**
     * Holds the kind of the latest request. notifyDataSetChanged reads it to decide between
     * replacing and appending rows.
     */
    private int currentStatus = STATUS_REFRESH;

    private ArrayList<VideoCommentBean> comments = new ArrayList<>();
    /**
     * Pages are 1-based. Refresh resets to 1 and load-more asks for the next, so the first
     * load-more asks for page 2.
     */
    private int page = 1;

    /**
     * A separate presenter from the list presenter; it only sends comments and must be destroyed
     * in onDestroy.
     */
    private IVotePresenter commentPresenter;

    @AfterViews
    void init(){
        initToolbar();
        tv_title.setText(R.string.title_comment);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        questionId = getIntent().getLongExtra("question_prid",0);
        adapter = new VideoCommentAdapter(comments);

        commentList.setAdapter(adapter);
        commentList.setRefreshLoadMoreListener(this);
        // The list is the success view, and error-view clicks come back to onViewClick, which
        // retries with a refresh.
        setSuccessView(commentList);
        restoreSuccessView();
        setOnErrorViewClickListener(this);

        // Results for this list are tagged get_video_comment_list and parsed as VideoCommentBean
        // arrays.
        presenter = new GenericListPresenterImpl<>(this, "get_video_comment_list",
                UrlConst.VIDEO_COMMENT_LIST, VideoCommentBean[].class, false);

        commentPresenter = new VideoCommentPresenterImpl(this, getIntent().getStringExtra("tag_prefix"));

        // Starts the first load through the list's own refresh.
        commentList.refresh();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return  result;
    }

    @Override
    public void onRefresh() {
        currentStatus = STATUS_REFRESH;
        // Page goes back to 1 before the request, so a refresh always asks for the first page.
        page = 1;
        HashMap<String, Object> parameter = new HashMap<>();
        parameter.put("currentStatus", currentStatus);
        parameter.put("page", page);
        parameter.put("prid", questionId);
        // The token is sent only when a user is logged in; anonymous requests omit it.
        if(AppEngine.userInfo != null) {
            parameter.put("token", AppEngine.userInfo.token);
        }
        presenter.fetchData(parameter);
    }

    @Override
    public void onLoadMore() {
        currentStatus = STATUS_LOAD_MORE;
        HashMap<String, Object> parameter = new HashMap<>();
        parameter.put("currentStatus", currentStatus);
        // page counts up only when that page has come, so a failed one is asked for again.
        parameter.put("page", page + 1);
        parameter.put("prid", questionId);
        if(AppEngine.userInfo != null) {
            parameter.put("token", AppEngine.userInfo.token);
        }
        presenter.fetchData(parameter);
    }

    @Override
    public void setRefreshCompleted() {
        commentList.setRefreshCompleted();
    }

    @Override
    public void setLoadMoreCompleted() {
        commentList.setLoadMoreCompleted();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void notifyDataSetChanged(List datas) {
        // Worked example: a refresh at page 1 replaces all rows. A load-more then asks for page 2,
        // and on success appends rows and moves page to 2, so the next load-more asks for page 3.
        if(currentStatus == STATUS_REFRESH){
            comments.clear();
            comments.addAll(datas);
        }
        else {
            comments.addAll(datas);
            page++;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setPullLoadMoreEnable(boolean isEnable) {
        commentList.setPullLoadMoreEnable(isEnable);
    }

    @Override
    public void onViewClick(ViewType vt) {
        // Any error view type triggers a reload from page 1.
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        // The comment presenter is released before the superclass teardown.
        commentPresenter.onDestroy();
        super.onDestroy();
    }

    @Click
    void submitComment(){
        String text = commentInput.getText().toString().trim();
        // Text that is empty after trimming only shows a toast; nothing is sent.
        if(text.equals("")){
            showToast("请输入评论内容");
        }
        else {
            // Uses the question_pid extra, 0 if missing, together with questionId from
            // question_prid.
            commentPresenter.sendComment(getIntent().getLongExtra("question_pid",0), questionId, text);
        }
    }

    @Override
    public void onCommentSent(){
        // After a send, the keyboard is hidden and the input cleared, then the list reloads from
        // page 1.
        KeyboardUtils.hideKeyboard(this, commentInput);
        commentInput.setText("");
        onRefresh();
    }
}
