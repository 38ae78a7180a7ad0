/*
 * Runs one update check per start intent on the IntentService worker thread. It builds the query
 * URL, reads the JSON reply into FirUpgradeBean and posts a notification when the reported version
 * number is higher than the running build's version code. Network, parse and number errors are
 * logged and end the check, and the connection is released in every case.
 */
package com.selrodex.easywatch.engine.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.selrodex.easywatch.BuildConfig;
import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.bean.FirUpgradeBean;
import com.selrodex.easywatch.engine.constants.UrlConst;
import com.selrodex.easywatch.utils.LogUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 检查更新：在子线程中向fir查询最新版本，比当前版本新时通知用户，完成后自行停止。
 */
public class UpgradeService extends IntentService {

    /**
     * A fixed id, so a later notice replaces an earlier one instead of stacking beside it.
     */
    private static final int NOTIFICATION_ID = 1;

    public UpgradeService() {
        super("UpgradeService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // format fills the URL template's placeholders in order: the application id first, then
        // the token.
        String url = String.format(UrlConst.FIR_UPGRADE_URL, BuildConfig.APPLICATION_ID, BuildConfig.FIR_TOKEN);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Gson reads straight from the response stream; an empty body yields null, which the
            // next check covers.
            FirUpgradeBean bean = new Gson().fromJson(new InputStreamReader(connection.getInputStream(), "UTF-8"), FirUpgradeBean.class);
            // version is compared as a whole number: "42" against version code 41 shows the
            // notice, "41" does not, and non-numeric text throws NumberFormatException, which the
            // catch below handles.
            if (bean != null && Integer.parseInt(bean.version) > BuildConfig.VERSION_CODE) {
                showUpgrade(bean);
            }
        } catch (IOException | JsonParseException | NumberFormatException e) {
            LogUtils.w("检查更新失败", e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void showUpgrade(FirUpgradeBean bean) {
        // Tapping the notice views installUrl through ACTION_VIEW.
        PendingIntent install = PendingIntent.getActivity(this, 0,
                new Intent(Intent.ACTION_VIEW, Uri.parse(bean.installUrl)), 0);
        // The collapsed line shows the changelog, and the expanded text adds the install URL below
        // it; auto-cancel removes the notice once it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("发现新版本 " + bean.versionShort)
                .setContentText(bean.changelog)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(bean.changelog + "\n" + bean.installUrl))
                .setContentIntent(install)
                .setAutoCancel(true);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, builder.build());
    }
}
