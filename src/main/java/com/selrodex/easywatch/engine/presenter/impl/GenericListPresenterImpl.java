/*
 * Generic presenter that posts a list request and feeds the parsed page into a
 * PullRefreshListView. fetchData records whether the call is a refresh or a load-more and posts
 * through PostRequestHelper under the given tag. The matching BaseNetEvent comes back on the main
 * thread through EventBus, and the recorded status decides which completion indicator, empty view
 * and error display apply. The instance stays registered on EventBus from construction until
 * onDestroy.
 */
package com.selrodex.easywatch.engine.presenter.impl;

import com.google.gson.Gson;
import com.selrodex.easywatch.engine.callback.PullRefreshListView;
import com.selrodex.easywatch.engine.event.BaseNetEvent;
import com.selrodex.easywatch.engine.network.HttpHelper;
import com.selrodex.easywatch.engine.presenter.IDataListPresenter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class GenericListPresenterImpl<T> extends PostRequestHelper implements IDataListPresenter
{
    // 当前状态
    private int currentStatus;

    private PullRefreshListView view;

    private String tag;

    private String url;

    private Class<T[]> cls;

    private boolean showEmptyOnEmpty = true;

    public GenericListPresenterImpl(PullRefreshListView view, String tag, String url, Class<T[]> cls)
    {
        this.view = view;
        this.tag = tag;
        this.url = url;
        this.cls = cls;

        EventBus.getDefault().register(this);
    }

    /**
     * Same as the first constructor, but passing showEmptyOnEmpty as false keeps the current
     * layout when the first page comes back empty.
     */
    public GenericListPresenterImpl(PullRefreshListView view, String tag, String url, Class<T[]> cls,boolean  showEmptyOnEmpty)
    {
        this.view = view;
        this.tag = tag;
        this.url = url;
        this.cls = cls;

        EventBus.getDefault().register(this);
        this.showEmptyOnEmpty=showEmptyOnEmpty;
    }

    @Override
    public void fetchData(HashMap<String, Object> args)
    {
        // args must hold an Integer under currentStatus; a missing key fails on unboxing. Any
        // value other than REFRESH (1) is handled as a load-more.
        currentStatus = (Integer) args.get("currentStatus");
        postParams(args, url, tag);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(BaseNetEvent event)
    {
        // Every registered instance receives every BaseNetEvent, so only the instance whose tag
        // matches handles it.
        if (event.tag.equals(tag))
        {
            if (currentStatus == REFRESH)
            {
                view.setRefreshCompleted();
            }
            else
            {
                view.setLoadMoreCompleted();
            }

            switch (event.resultType)
            {
                case HttpHelper.SUCCESS:
                    try
                    {
                        // Gson maps the response's list array into T[] using cls, and
                        // Arrays.asList wraps the result. A missing list throws JSONException,
                        // which is only printed.
                        List<T> items = Arrays.asList(new Gson().fromJson(event.obj.getJSONArray("list").toString(), cls));
                        if (items.size() == 0)
                        {
                            // An empty next page only ends the list.
                            if(showEmptyOnEmpty && currentStatus == REFRESH)
                            {
                                view.showEmptyLayout();
                            }
                            view.setPullLoadMoreEnable(false);
                        }
                        else
                        {
                            view.showSuccessLayout();
                            // When isEnd is true, load-more is turned off after this last page.
                            view.setPullLoadMoreEnable(!event.isEnd);
                            view.notifyDataSetChanged(items);
                        }
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }

                    break;
                default:
                    // A failed refresh replaces the screen with the error layout; a failed
                    // load-more keeps the rows already shown and toasts the message.
                    if (currentStatus == REFRESH)
                    {
                        view.showErrorLayout(event.resultType);
                    }
                    else
                    {
                        view.showToast(event.failedMsg);
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroy()
    {
        view = null;
        EventBus.getDefault().unregister(this);
    }
}
