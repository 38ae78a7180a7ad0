package com.selrodex.easywatch.engine.presenter;

/**
 * 搜索
 */
public interface ISearchPresenter extends IBasePresenter
{
    /**
     * 搜索话题
     *
     * @param keyword
     */
    void search(String keyword);

    void searchWithType(String keyword,String type);
}
