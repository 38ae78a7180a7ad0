/*
 * Drives the search screen. loadHotWords fetches suggested words, search sends the typed keyword,
 * and one EventBus handler routes each reply by tag to the hot-word list or the result list. The
 * latest results are kept so that a click on a result row can look up its pid by position and open
 * the question detail.
 */
package com.selrodex.easywatch.engine.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selrodex.easywatch.engine.bean.SearchBean;
import com.selrodex.easywatch.engine.callback.SearchView;
import com.selrodex.easywatch.engine.constants.UrlConst;
import com.selrodex.easywatch.engine.event.BaseListClickEvent;
import com.selrodex.easywatch.engine.event.BaseNetEvent;
import com.selrodex.easywatch.engine.network.HttpHelper;
import com.selrodex.easywatch.engine.presenter.ILoginPresenter;
import com.selrodex.easywatch.view.activity.TopicDetailActivity_;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class SearchPresenter implements ILoginPresenter {

    private SearchView view;
    /**
     * The last keyword searched; it is part of the request tag, so only the latest search's reply
     * matches.
     */
    private String keyword;

    /**
     * Replaced by every successful search; click positions index into it.
     */
    private ArrayList<SearchBean> results;

    public SearchPresenter(SearchView view) {
        this.view = view;
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadHotWords() {
        HttpHelper httpHelper = new HttpHelper(UrlConst.SEARCH_HOT_WORD, "get_hot_word");
        httpHelper.fetchData();
    }

    @Override
    public void search(String keyword) {
        view.changeLayout(2);
        this.keyword = keyword;
        // Example: searching a and then ab gives the tags search_input_keyworda and
        // search_input_keywordab, so a late reply for a no longer matches and is dropped.
        HttpHelper httpHelper = new HttpHelper(UrlConst.SEARCH, "search_input_keyword"+keyword);
        HashMap<String, Object> params = new HashMap<>();
        params.put("key", keyword);
        httpHelper.setParams(params);
        httpHelper.fetchData();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(BaseListClickEvent baseListClickEvent) {
        if (baseListClickEvent.tag.equals("SearchActivity_click_hot_word")) {
            // The clicked view must be a TextView; its text becomes the keyword field, and no
            // search is started here.
            view.setKeyword(((TextView)baseListClickEvent.view).getText().toString());
        } else if (baseListClickEvent.tag.equals("click_search_item")) {
            // A result click needs results from an earlier successful search.
            long pid = results.get(baseListClickEvent.position).pid;
            // The view is cast to Activity to serve as the Intent's context.
            Intent intent = new Intent((Activity) view, TopicDetailActivity_.class);
            intent.putExtra("pid", pid);
            view.toOtherActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(BaseNetEvent baseNetEvent) throws JSONException {
        if (baseNetEvent.tag.equals("get_hot_word")) {
            switch (baseNetEvent.resultType) {
                case HttpHelper.SUCCESS:
                    Gson gson = new Gson();
                    // The list array of the reply is parsed into plain strings for the hot-word
                    // list.
                    ArrayList<String> list = gson.fromJson(baseNetEvent.obj.getJSONArray("list").toString(), new HotWordTypeToken(this).getType());
                    view.notifyHotList(list);
                    break;
                default:
                    view.showToast(baseNetEvent.failedMsg);
                    break;
            }
        } else if (baseNetEvent.tag.equals("search_input_keyword"+keyword)) {
            switch (baseNetEvent.resultType) {
                case HttpHelper.SUCCESS:
                    Gson gson = new Gson();
                    results = gson.fromJson(baseNetEvent.obj.getJSONArray("list").toString(), new SearchResultTypeToken(this).getType());
                    view.notifyResultList(results);
                    break;
                default:
                    view.showToast(baseNetEvent.failedMsg);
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
