/*
 * Handles taps on a list of followed users. A row tap opens that user's home page. A follow-box
 * tap flips the row's follow flag at once and posts the change through postParams, which comes
 * from the GenericListPresenterImpl superclass. The reply arrives as a BaseNetEvent tagged with
 * this presenter's toString() plus "tag_focus_user". On any non-success result the flip is undone
 * on both the bean and the remembered CheckBox.
 */
package com.selrodex.easywatch.engine.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.selrodex.easywatch.engine.AppEngine;
import com.selrodex.easywatch.engine.bean.FocusBean;
import com.selrodex.easywatch.engine.callback.PullRefreshListView;
import com.selrodex.easywatch.engine.constants.UrlConst;
import com.selrodex.easywatch.engine.event.BaseListClickEvent;
import com.selrodex.easywatch.engine.event.BaseNetEvent;
import com.selrodex.easywatch.engine.network.HttpHelper;
import com.selrodex.easywatch.engine.presenter.IFocusListPresenter;
import com.selrodex.easywatch.view.activity.OtherHomePageActivity_;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;

public class FocusPresenterImpl extends GenericListPresenterImpl<FocusBean> implements IFocusListPresenter{
    /**
     * Click positions from events index this list, so it must hold the same rows, in the same
     * order, as the view shows.
     */
    private ArrayList<FocusBean> focusList;
    private PullRefreshListView view;
    /**
     * focusPosition and focusBox remember the last follow tap so the reply handler can undo it. A
     * second tap before the first reply overwrites them.
     */
    private int focusPosition;
    private CheckBox focusBox;

    public FocusPresenterImpl(PullRefreshListView view, ArrayList<FocusBean> list, String url, String tag, Class<FocusBean[]> responseClass) {
        super(view, tag, url, responseClass);
        this.view = view;
        this.focusList = list;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventFocus(BaseNetEvent baseNetEvent) {
        if ((this.toString() + "tag_focus_user").equals(baseNetEvent.tag)) {
            switch (baseNetEvent.resultType) {
                case HttpHelper.SUCCESS:
                    // A SUCCESS result with a nonzero code shows no toast and keeps the flipped
                    // state.
                    if (baseNetEvent.code == 0) {
                        view.showToast("操作成功");
                    }
                    break;
                default:
                    view.showToast("操作失败");
                    // The row and its box go back to the state before the tap.
                    focusList.get(focusPosition).is_concern = !focusList.get(focusPosition).is_concern;
                    focusBox.setChecked(focusList.get(focusPosition).is_concern);
                    focusBox.setText(focusBox.isChecked() ? "已关注" : "关注");
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(BaseListClickEvent baseListClickEvent) {
        // Click tags are prefixed with the view's toString(), tying events to the list that raised
        // them. view must be an Activity.
        if ((view.toString() + "tag_jump_to_other_home_page_activity").equals(baseListClickEvent.tag)) {
            Intent i = new Intent(((Activity)view).getApplicationContext(), OtherHomePageActivity_.class);
            i.putExtra("nickname", focusList.get(baseListClickEvent.position).nickname);
            i.putExtra("uid", focusList.get(baseListClickEvent.position).uid);
            i.putExtra("avatar", focusList.get(baseListClickEvent.position).avatar);
            view.toOtherActivity(i);
        } else if ((view.toString() + "follow_item_click").equals(baseListClickEvent.tag)) {
            focusPosition = baseListClickEvent.position;
            focusBox = (CheckBox) baseListClickEvent.view;
            // The new checked state arrives in the event's data as a Boolean. It is stored before
            // the request is sent, so the list shows it at once.
            focusList.get(baseListClickEvent.position).is_concern = (Boolean) baseListClickEvent.data;
            HashMap<String, Object> params = new HashMap<>();
            params.put("touid", focusList.get(baseListClickEvent.position).uid);
            // With no logged-in user the request carries only touid.
            if (AppEngine.userInfo != null) {
                params.put("token", AppEngine.userInfo.token);
            }
            // The reply tag is built from this presenter's toString(), not the view's, and
            // onEventFocus matches exactly that.
            postParams(params, UrlConst.FOCUS, this.toString() + "tag_focus_user");
        }
    }
}
