package com.selrodex.easywatch.engine.presenter;

/**
 * 发布相关
 */
public interface IPublishPresenter extends IBasePresenter
{
    /**
     * 获取文章草稿
     */
    void loadDraft();

    void submitPost(String pervid, long uid, String content, int postType);

}
