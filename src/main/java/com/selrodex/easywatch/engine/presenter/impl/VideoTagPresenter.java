/*
 * Loads the video tag list from the server at most once a day and otherwise from the cache.
 * loadTags compares the stored time of the last fetch with the clock, then either starts
 * ApiClient.fetchTagList or shows ApiClient.getTagList at once. The fetch reply arrives through
 * EventBus and is shown. It then replaces the tag table through a batched TagSaveTask, and only
 * after that is the fetch time stored.
 */
package com.selrodex.easywatch.engine.presenter.impl;

import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;
import com.selrodex.easywatch.engine.bean.VideoTagBean;
import com.selrodex.easywatch.engine.cache.DBhelper;
import com.selrodex.easywatch.engine.cache.SharedPreferencesCache;
import com.selrodex.easywatch.engine.callback.VideoTagListView;
import com.selrodex.easywatch.engine.event.BaseNetEvent;
import com.selrodex.easywatch.engine.network.ApiClient;
import com.selrodex.easywatch.engine.network.HttpHelper;
import com.selrodex.easywatch.engine.presenter.ILogoutPresenter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class VideoTagPresenter implements ILogoutPresenter {

    private VideoTagListView view;

    public VideoTagPresenter(VideoTagListView view) {
        this.view = view;
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadTags() {
        // A missing timestamp reads as 0, so the first run always fetches.
        long lastQuestionTagTime = SharedPreferencesCache.getLongConfigKey("time_stamps", "last_get_tag_time", 0L);
        // the tag list is fetched from the server at most once a day, otherwise the cached one is used
        if (System.currentTimeMillis() - lastQuestionTagTime > 86400000L) {
            ApiClient.fetchTagList();
        } else {
            List<VideoTagBean> tagList = ApiClient.getTagList();
            // The cached list is cast to ArrayList, so getTagList must return one.
            view.showTags((ArrayList<VideoTagBean>) tagList);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(BaseNetEvent baseNetEvent) {
        if (baseNetEvent.tag.equals("fetch_tag_list")) {
            switch (baseNetEvent.resultType) {
                case HttpHelper.SUCCESS:
                    try {
                        Gson gson = new Gson();
                        ArrayList<VideoTagBean> tags = gson.fromJson(baseNetEvent.obj.getJSONArray("list").toString(), new VideoTagTypeToken(this).getType());
                        // The tags are shown before the database work, so the screen does not wait
                        // for it.
                        view.showTags(tags);
                        // Clearing first means that tags dropped on the server do not stay in the
                        // cache.
                        TableUtils.clearTable(DBhelper.getHelper().getConnectionSource(), VideoTagBean.class);
                        Dao<VideoTagBean, Object> tagDao = DBhelper.getHelper().getDao(VideoTagBean.class);
                        // All writes run through a single callBatchTasks call with TagSaveTask.
                        tagDao.callBatchTasks(new TagSaveTask(this, tags, tagDao));
                        // The saved copy is dated once it holds the tags, so a failed fetch is
                        // tried again on the next start.
                        SharedPreferencesCache.putLongConfigKey("time_stamps",
                                "last_get_tag_time", System.currentTimeMillis());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed reply shows the server-error layout; database errors below
                        // are only logged, and the tags already shown stay.
                        view.showErrorLayout(HttpHelper.SERVER_ERROR);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    // Any failed result shows its error layout, and the stored timestamp stays
                    // unchanged.
                    view.showErrorLayout(baseNetEvent.resultType);
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        view = null;
        EventBus.getDefault().unregister(this);
    }

}
