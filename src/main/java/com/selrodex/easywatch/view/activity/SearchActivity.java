package com.selrodex.easywatch.view.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.AppEngine;
import com.selrodex.easywatch.engine.bean.SearchBean;
import com.selrodex.easywatch.engine.callback.SearchView;
import com.selrodex.easywatch.engine.network.ApiClient;
import com.selrodex.easywatch.engine.presenter.ILoginPresenter;
import com.selrodex.easywatch.engine.presenter.impl.SearchPresenter;
import com.selrodex.easywatch.utils.KeyboardUtils;
import com.selrodex.easywatch.view.adapter.HotWordAdapter;
import com.selrodex.easywatch.view.adapter.SearchAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 功能说明：搜索。先显示热词，搜索后显示结果，关键字高亮；也可以去提问。
 */
@EActivity(R.layout.act_search_base)
public class SearchActivity extends BaseActivity<ILoginPresenter> implements SearchView {

    // 显示热词
    private static final int LAYOUT_HOT_WORD = 1;
    // 显示搜索结果
    private static final int LAYOUT_RESULT = 2;

    @ViewById(R.id.iv_back)
    ImageView backView;
    @ViewById(R.id.et_search)
    EditText keywordInput;
    @ViewById(R.id.tv_search)
    TextView searchButton;
    @ViewById(R.id.tv_ask)
    TextView askView;
    @ViewById(R.id.rv_hot_word)
    RecyclerView hotWordList;
    @ViewById(R.id.rv)
    RecyclerView resultList;

    private ArrayList<String> hotWords = new ArrayList<>();
    private ArrayList<SearchBean> results = new ArrayList<>();
    private HotWordAdapter hotWordAdapter;
    private SearchAdapter searchAdapter;
    private String keyword;

    @AfterViews
    void initViews() {
        hotWordAdapter = new HotWordAdapter(hotWords);
        hotWordList.setLayoutManager(new GridLayoutManager(this, 3));
        hotWordList.setAdapter(hotWordAdapter);
        searchAdapter = new SearchAdapter(results);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        resultList.setAdapter(searchAdapter);

        presenter = new SearchPresenter(this);
        changeLayout(LAYOUT_HOT_WORD);
        presenter.loadHotWords();
    }

    @Click(R.id.iv_back)
    void onBackClick() {
        finish();
    }

    /**
     * 搜索输入框中的关键字
     */
    @Click(R.id.tv_search)
    void onSearchClick() {
        String text = keywordInput.getText().toString().trim();
        if (text.isEmpty()) {
            showToast("请输入关键字");
            return;
        }
        search(text);
    }

    /**
     * 去提问；未登录时回到个人中心登录
     */
    @Click(R.id.tv_ask)
    void onAskClick() {
        ApiClient.openPublish(this);
        if (AppEngine.userInfo == null) {
            finish();
        }
    }

    private void search(String text) {
        keyword = text;
        KeyboardUtils.hideKeyboard(this, keywordInput);
        presenter.search(text);
    }

    @Override
    public void notifyHotList(ArrayList<String> data) {
        hotWords.clear();
        hotWords.addAll(data);
        hotWordAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyResultList(ArrayList<SearchBean> data) {
        results.clear();
        results.addAll(data);
        searchAdapter.setKeyword(keyword);
        searchAdapter.notifyDataSetChanged();
    }

    @Override
    public void changeLayout(int type) {
        hotWordList.setVisibility(type == LAYOUT_HOT_WORD ? View.VISIBLE : View.GONE);
        resultList.setVisibility(type == LAYOUT_RESULT ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setKeyword(String keyword) {
        keywordInput.setText(keyword);
        search(keyword);
    }

    // 搜索结果不分页，下拉刷新的回调用不到
    @Override
    public void notifyDataSetChanged(List data) {
    }

    @Override
    public void setRefreshCompleted() {
    }

    @Override
    public void setLoadMoreCompleted() {
    }

    @Override
    public void setPullLoadMoreEnable(boolean enable) {
    }
}
