/*
 * Process-wide singleton that runs startup once for the app's main process and then serves the
 * saved application context. onInitialize finds the current process name from its pid. Only when
 * that name equals the package name does it store the context, set up image loading, the request
 * queue, the cached login user and push registration. The static userInfo and wxPayBean fields are
 * shared, mutable state visible to all callers.
 */
package com.selrodex.easywatch.engine;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.selrodex.easywatch.engine.bean.LoginUserInfo;
import com.selrodex.easywatch.engine.bean.WXPayBean;
import com.selrodex.easywatch.engine.cache.SharedPreferencesCache;
import com.selrodex.easywatch.engine.network.HttpRequestQueue;
import com.selrodex.easywatch.engine.picture.FrescoConfig;
import com.selrodex.easywatch.engine.push.PushManager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 应用启动的上下文环境
 *
 */
public class AppEngine {

    public static final String SERVER_BUSY = "服务器正在开小差，请稍后再试...";
    public static final String CHECK_NET = "请检查网络";
    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";

    public static LoginUserInfo userInfo;
    public static WXPayBean wxPayBean;
    /**
     * 应用启动的上下文声明
     */
    private Context appContext;
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final AppEngine instance = new AppEngine();

    public static AppEngine getInstance() {
        return instance;
    }

    public void onInitialize(Context context) {
        String processName = getProcessName(
                context, android.os.Process.myPid());
        // getProcessName returns null when the pid is not found, so the isEmpty check also skips
        // setup in that case; other processes of the same app skip it as well.
        if (!TextUtils.isEmpty(processName)
                && processName.equals(
                context.getPackageName())) {
            // 初始化启动，设置全局上下文环境
            setApplicationContext(context);
            // 初始化Fresco
            Fresco.initialize(context, FrescoConfig.getImagePipelineConfig(context));
            // 初始化网络请求队列
            HttpRequestQueue.getInstance().init(context);
            // 获取本地保存的用户信息
            userInfo = (LoginUserInfo) SharedPreferencesCache.getObjFromSharedPreference("config", "login_user_info");
            // 小米推送
            PushManager.getInstance().setAlias();
            PushManager.getInstance().registerPush();
            // 友盟统计
            MobclickAgent.setCatchUncaughtExceptions(true);
        }
    }

    public Context getApplicationContext() {
        return appContext;
    }

    public void setApplicationContext(Context context) {
        appContext = context;
    }

    /**
     * 获取应用版本号
     */
    public String getVersion() {
        // Returned as null if the package lookup below fails.
        String version = null;
        // Needs onInitialize to have stored the context first; otherwise getApplicationContext
        // returns null and this line throws NullPointerException.
        String packageName = getApplicationContext()
                .getPackageName();
        PackageManager packageManager = getApplicationContext()
                .getPackageManager();
        try {
            PackageInfo packInfo = packageManager
                    .getPackageInfo(packageName, 0);
            version = packInfo.versionName;
        } catch (NameNotFoundException nameNotFound) {
            nameNotFound.printStackTrace();
        }
        return version;
    }

    private static String getProcessName(Context context,
                                         int pid) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am
                .getRunningAppProcesses();
        // A null process list, like a missing pid, makes the method return null.
        if (runningAppProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo procInfo : runningAppProcesses) {
                if (procInfo.pid == pid) {
                    return procInfo.processName;
                }
            }
        }
        return null;
    }
}
