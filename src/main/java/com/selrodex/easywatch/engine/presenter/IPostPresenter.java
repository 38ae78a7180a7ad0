package com.selrodex.easywatch.engine.presenter;

import java.util.ArrayList;

/**
 * 回复
 */
public interface IPostPresenter extends IBasePresenter
{
    void publish(String content, String topic_id, String pervid,
                  ArrayList<String> imageNames,int postType);

    /**
     * 清除文章草稿
     */
    void clearDraft();
}
