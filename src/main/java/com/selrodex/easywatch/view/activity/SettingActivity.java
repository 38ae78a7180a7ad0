/*
 * Settings screen with three rows: bind phone, about, and logout. Between init and onDestroy it is
 * registered on the default EventBus. A BaseResultEvent tagged bind_phone_success redraws the
 * phone row. A BaseListClickEvent tagged setting_logout, the tag this screen gives showDialog,
 * logs the user out: it clears the stored user, closes the screen and posts request_for_logout.
 */
package com.selrodex.easywatch.view.activity;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.AppEngine;
import com.selrodex.easywatch.engine.cache.SharedPreferencesCache;
import com.selrodex.easywatch.engine.constants.UrlConst;
import com.selrodex.easywatch.engine.event.BaseListClickEvent;
import com.selrodex.easywatch.engine.event.BaseResultEvent;
import com.selrodex.easywatch.view.customview.RightArrowLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_setting_base)
public class SettingActivity extends BaseActivity{

    @Click({R.id.ra_phone, R.id.ra_about, R.id.tv_logout})
    void onSettingItemClick(View view){
        // Only the three ids in the @Click list reach here, and each one maps to exactly one
        // action.
        switch (view.getId()){
            case R.id.ra_phone:
                startActivity(new Intent(this, BindPhoneActivity_.class));
                break;
            case R.id.ra_about:
                Intent intent =  new Intent(this, BaseWebActivity_.class);
                // The about page URL and its title travel as the extras web_url and web_title.
                intent.putExtra("web_url", UrlConst.ABOUT);
                intent.putExtra("web_title", "关于【一块看】");
                startActivity(intent);
                break;
            case R.id.tv_logout:
                // The tag setting_logout must match the string that the BaseListClickEvent handler
                // checks; if one is changed, the other must change with it.
                showDialog("提示", "退出登录后，提问及回答功能将受限制", "setting_logout");
                break;


        }
    }

    @ViewById
    RightArrowLayout phoneItem;

    @ViewById
    RightArrowLayout aboutItem;

    @ViewById
    TextView logoutText;


    @AfterViews
    void init(){
        initToolbar();
        tv_title.setText(R.string.title_setting);
        refreshPhoneItem();
        // Registration happens after the views are bound, so events posted before init are not
        // seen. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        
    }
    
    /**
     * An empty mobile means not bound. The row then shows the unbound label in primary color and
     * stays clickable. A bound number shows in gray and the row stops taking clicks.
     * AppEngine.userInfo, its userInfo and mobile must all be non-null here.
     */
    private void refreshPhoneItem(){
        if(AppEngine.userInfo.userInfo.mobile.equals("")){
            phoneItem.setContent("未绑定");
            phoneItem.setTextColor(getResources().getColor(R.color.colorPrimary));
            phoneItem.setClickable(true);
        }
        else {
            phoneItem.setContent(AppEngine.userInfo.userInfo.mobile);
            phoneItem.setTextColor(getResources().getColor(R.color.gray));
            phoneItem.setClickable(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return  result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(BaseResultEvent event){
        // The tag must be non-null; any other tag is ignored.
        if(event.tag.equals("bind_phone_success")){
            refreshPhoneItem();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(BaseListClickEvent event){
        if(event.tag.equals("setting_logout")){
            // Removes the user both from memory and from the cached config entry login_user_info.
            AppEngine.userInfo = null;
            SharedPreferencesCache.clearObj("config", "login_user_info");
            showToast("您已登出");
            finish();
            // finish() only schedules the close, so this post still runs and tells other
            // subscribers about the logout.
            BaseResultEvent logoutEvent = new BaseResultEvent();
            logoutEvent.tag = "request_for_logout";
            EventBus.getDefault().post(logoutEvent);
        }
    }

}
