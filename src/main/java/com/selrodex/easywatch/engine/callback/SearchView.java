/*
 * Search screen callbacks: show hot keyword strings and SearchBean results, switch the layout by
 * an int type, and set the keyword text.
 */
package com.selrodex.easywatch.engine.callback;

import com.selrodex.easywatch.engine.bean.SearchBean;

import java.util.ArrayList;

public interface SearchView extends PullRefreshListView {
    public void notifyHotList(ArrayList<String> data);

    public void notifyResultList(ArrayList<SearchBean> data);

    public void changeLayout(int type);

    public void setKeyword(String keyword);
}
