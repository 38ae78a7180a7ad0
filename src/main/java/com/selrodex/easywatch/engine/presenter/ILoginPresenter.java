/*
 * Presenter contract for keyword topic search and loading hot words, plus onDestroy.
 */
package com.selrodex.easywatch.engine.presenter;

public interface ILoginPresenter extends IBasePresenter
{
    /**
     * 搜索话题
     * @param keyword 关键词
     */
    void search(String keyword);

    /**
     * 获取热词
     */
    void loadHotWords();
}
