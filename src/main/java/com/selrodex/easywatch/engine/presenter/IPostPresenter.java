/*
 * Presenter contract that publishes a question with title, description, tag, selected URLs and
 * incognito flag, and loads tags.
 */
package com.selrodex.easywatch.engine.presenter;

import java.util.ArrayList;

/**
 * 提问
 */
public interface IPostPresenter extends IBasePresenter
{
    void publish(String title, String description, String tag,
                  ArrayList<String> selectedUrls,int isIncognito);

    /**
     * 加载标签
     */
    void loadTags();
}
