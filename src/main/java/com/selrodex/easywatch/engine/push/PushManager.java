/*
 * Single shared instance that keeps the push alias and a registered flag. setAlias takes the alias
 * from the logged-in user's uid, or null when there is no user or no inner userInfo, and logs it
 * only once registerPush has run. The two calls work in either order, because registerPush logs
 * whatever alias is set at that moment.
 */
package com.selrodex.easywatch.engine.push;

import com.selrodex.easywatch.engine.AppEngine;
import com.selrodex.easywatch.utils.LogUtils;

/**
 * 推送注册。推送以登录用户的uid为别名，未登录时没有别名。
 */
public class PushManager {

    private static final PushManager instance = new PushManager();

    private String alias;

    private boolean registered;

    public static PushManager getInstance() {
        return instance;
    }

    /**
     * 以当前登录用户的uid作为推送别名
     */
    public void setAlias() {
        alias = AppEngine.userInfo == null || AppEngine.userInfo.userInfo == null
                ? null : String.valueOf(AppEngine.userInfo.userInfo.uid);
        if (registered) {
            LogUtils.i("push alias=" + alias);
        }
    }

    /**
     * 注册推送，已设置的别名随之生效
     */
    public void registerPush() {
        registered = true;
        LogUtils.i("push registered, alias=" + alias);
    }
}
