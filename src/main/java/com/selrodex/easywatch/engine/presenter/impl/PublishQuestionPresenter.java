/*
 * Publishes a question with optional pictures and runs the tag picker. publish stores the text
 * fields, then uploads every selected picture as its own request under one shared tag. The
 * EventBus handler counts the replies, collects the returned URLs and calls submitQuestion once
 * every picture has a URL. A publish_question reply opens the new question and closes this screen.
 * Tag clicks change the checked state of the tags loaded from the local database, with the
 * selection capped at three.
 */
package com.selrodex.easywatch.engine.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.j256.ormlite.dao.Dao;
import com.selrodex.easywatch.engine.AppEngine;
import com.selrodex.easywatch.engine.bean.VideoTagBean;
import com.selrodex.easywatch.engine.cache.DBhelper;
import com.selrodex.easywatch.engine.callback.VideoTagView;
import com.selrodex.easywatch.engine.constants.UrlConst;
import com.selrodex.easywatch.engine.event.BaseListClickEvent;
import com.selrodex.easywatch.engine.event.BaseNetEvent;
import com.selrodex.easywatch.engine.network.HttpHelper;
import com.selrodex.easywatch.engine.presenter.IPostPresenter;
import com.selrodex.easywatch.utils.BitmapUtils;
import com.selrodex.easywatch.view.activity.TopicDetailActivity_;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class PublishQuestionPresenter implements IPostPresenter {

    private VideoTagView view;
    /**
     * Ids of the checked tags, in click order; the click handler keeps it at three entries or
     * fewer.
     */
    private ArrayList<Long> selectedTagIds = new ArrayList<>();
    /**
     * Refilled in place by loadTags, so click positions from the view index into it.
     */
    private ArrayList<VideoTagBean> tags = new ArrayList<>();

    /**
     * pictureCount, uploadedUrls and uploadedCount carry one publish attempt across the
     * asynchronous upload replies.
     */
    private int pictureCount = 0;
    private ArrayList<String> uploadedUrls = new ArrayList<>();
    private String title, description, tag;
    /**
     * Counts every upload reply, failed or not, whereas uploadedUrls holds only the successes.
     */
    private int uploadedCount;
    private int isIncognito;

    public PublishQuestionPresenter(VideoTagView view) {
        this.view = view;
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadTags() {
        try {
            Dao<VideoTagBean, Object> tagDao = DBhelper.getHelper().getDao(VideoTagBean.class);
            tags.clear();
            // Tags come from the local database, where VideoTagPresenter saves the fetched copy.
            tags.addAll(tagDao.queryForAll());
            view.showTags(tags);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void publish(String title, String description, String tag, ArrayList<String> selectedUrls, int isIncognito) {
        this.title = title;
        this.description = description;
        this.tag = tag;
        this.isIncognito = isIncognito;
        // With no pictures the question is submitted at once, without an images parameter.
        pictureCount = selectedUrls.size();
        if (pictureCount > 0) {
            for (String picture : selectedUrls) {
                // All uploads share one tag, so their replies can arrive in any order and are
                // tracked only by count.
                HttpHelper httpHelper = new HttpHelper(UrlConst.UPLOAD_PIC, "publish_question_upload_picture");
                HashMap<String, Object> params = new HashMap<>();
                // NO_WRAP keeps the Base64 text on a single line with no line breaks.
                String base64 = Base64.encodeToString(BitmapUtils.compressFileToBytes(picture), Base64.NO_WRAP);
                params.put("base64", base64);
                httpHelper.post(httpHelper.getPostParams(params));
            }
        } else {
            submitQuestion(title, description, tag, null, isIncognito);
        }
    }

    private void submitQuestion(String title, String description, String tag, ArrayList<String> urls, int isAnonymous) {
        // The token goes in the query string, while the form fields go in the post body.
        String token = "?token=" + AppEngine.userInfo.token;
        HttpHelper httpHelper = new HttpHelper(UrlConst.PUBLISH_QUESTION + token, "publish_question");
        HashMap<String, Object> params = new HashMap<>();
        params.put("title", title);
        params.put("bewrite", description);
        // reward_time is always sent as 1 from here.
        params.put("reward_time", 1);
        params.put("tag", tag);
        if (urls != null) {
            StringBuilder uploadedUrlsString = new StringBuilder();
            for (String url : urls) {
                // Each URL is followed by a comma, so the URLs a and b become a,b, with a trailing
                // comma.
                uploadedUrlsString.append(url + ",");
            }
            params.put("images", uploadedUrlsString.toString());
        }
        params.put("is_incognito", isAnonymous);
        httpHelper.post(httpHelper.getPostParams(params));
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(BaseNetEvent baseNetEvent) {
        if (baseNetEvent.tag.equals("publish_question")) {
            // A submit reply ends the attempt, so the upload state is reset before the result is
            // read and the next publish starts from zero.
            uploadedUrls.clear();
            uploadedCount = 0;
            switch (baseNetEvent.resultType) {
                case HttpHelper.SUCCESS:
                    try {
                        view.dismissLoading();
                        // The pid in the reply opens the new question's detail screen; the view
                        // must be an Activity, since it is cast to Context and Activity here.
                        long pid = baseNetEvent.obj.getLong("pid");
                        Intent intent = new Intent((Context) view, TopicDetailActivity_.class);
                        intent.putExtra("pid", pid);
                        view.showToast("发布成功");
                        view.toOtherActivity(intent);
                        ((Activity) view).finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    view.showToast(baseNetEvent.failedMsg);
                    view.dismissLoading();
                    break;
            }
        } else if (baseNetEvent.tag.equals("publish_question_upload_picture")) {
            // Counted before the result is checked, so a failed reply still moves the count toward
            // pictureCount.
            uploadedCount++;
            switch (baseNetEvent.resultType) {
                case HttpHelper.SUCCESS:
                    try {
                        String uploadedUrl = baseNetEvent.obj.getString("url");
                        uploadedUrls.add(uploadedUrl);
                        // URLs are added in arrival order, not selection order, and the last
                        // success triggers the submit. Example: with three pictures, the third
                        // successful reply brings the size to 3 and submits.
                        if (uploadedUrls.size() == pictureCount) {
                            submitQuestion(title, description, tag, uploadedUrls, isIncognito);
                        }
                    } catch (JSONException e) {
                        // A reply without url is counted but adds no URL, so it ends up in the
                        // failure check below.
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
            // Every picture has answered and one failed: a retry starts from none uploaded.
            if (uploadedCount == pictureCount && uploadedUrls.size() < pictureCount) {
                // Example: with three pictures, two successes and one failure, the third reply
                // makes uploadedCount 3 while uploadedUrls holds 2, so this branch runs.
                view.showToast("上传图片失败，请尝试重新发布问题");
                view.dismissLoading();
                uploadedCount = 0;
                uploadedUrls.clear();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(BaseListClickEvent<Boolean> baseListClickEvent) {
        if (baseListClickEvent.tag.equals("PublishQuestion_click_tag")) {
            VideoTagBean tag = tags.get(baseListClickEvent.position);
            // The new checked state is applied first and taken back below if it would go over the
            // cap.
            tag.isChecked = baseListClickEvent.data;

            // Only checking a fourth tag is refused; unchecking at three falls through to the
            // removal branch. Example: with three ids held and data true, isChecked is reverted,
            // the view is redrawn with the same ids and the toast shows.
            if (selectedTagIds.size() == 3 && baseListClickEvent.data) {
                tag.isChecked = false;
                view.updateSelectedTags(baseListClickEvent.position, selectedTagIds);
                view.showToast("最多选择三个标签");
            } else {
                if (tag.isChecked) {
                    selectedTagIds.add(tag.pcid);
                } else {
                    selectedTagIds.remove(tag.pcid);
                }
                view.updateSelectedTags(baseListClickEvent.position, selectedTagIds);
            }
        } else if (baseListClickEvent.tag.equals(view + "QuestionDetailActivity_click_to_preview_selected_picture")) {
            view.previewPicture(baseListClickEvent.position);
        }
    }

    @Override
    public void onDestroy() {
        view = null;
        // Also clears the shared AppEngine.wxPayBean when this screen goes away.
        AppEngine.wxPayBean = null;
        EventBus.getDefault().unregister(this);
    }
}
