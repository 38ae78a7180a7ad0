/*
 * Writes a list of tags to the local database as a Callable, so that VideoTagPresenter can hand it
 * to Dao.callBatchTasks and have every write run in one batch.
 */
package com.selrodex.easywatch.engine.presenter.impl;

import com.j256.ormlite.dao.Dao;
import com.selrodex.easywatch.engine.bean.VideoTagBean;

import java.util.ArrayList;
import java.util.concurrent.Callable;

class TagSaveTask implements Callable<Object> {

    final VideoTagPresenter presenter;
    final ArrayList<VideoTagBean> tags;
    final Dao<VideoTagBean, Object> dao;

    TagSaveTask(final VideoTagPresenter presenter, final ArrayList<VideoTagBean> tags, final Dao<VideoTagBean, Object> dao) {
        this.presenter = presenter;
        this.tags = tags;
        this.dao = dao;
    }

    @Override
    public Object call() throws Exception {
        for (VideoTagBean tag : tags) {
            // createOrUpdate updates a row whose id already exists and inserts one otherwise, so a
            // repeated tag does not add a second row.
            dao.createOrUpdate(tag);
        }
        // The batch call needs a result value, but the caller does not use it.
        return null;
    }
}
