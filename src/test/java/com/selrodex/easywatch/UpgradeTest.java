/*
 * Runs UpgradeService as a started service and inspects the notifications it posts. The first
 * check, with no newer release published, must post nothing. The test then publishes a newer
 * release record and checks again, and expects an offer whose title carries versionShort and whose
 * expanded text carries installUrl.
 */
package com.selrodex.easywatch;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.selrodex.easywatch.engine.service.UpgradeService;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 25: the upgrade check offers a newer build and stays quiet for the same one. */
public class UpgradeTest extends AppTest {

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) TestApp.app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static void check() {
        // Flags 0 and start id 1. The check counts as done once the service has stopped itself.
        UpgradeService service = Robolectric.buildService(UpgradeService.class).create().startCommand(0, 1).get();
        TestApp.until("the check", () -> shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void sameBuildDoesNothingAndANewerOneIsOffered() throws Exception {
        check();
        assertEquals(0, notifications().size());

        // The POST goes out from the test, like the app's own requests; the 200 confirms the
        // release record was accepted.
        HttpURLConnection publish = (HttpURLConnection) new URL("http://api.fir.im/apps/latest/" + BuildConfig.APPLICATION_ID).openConnection();
        publish.setRequestMethod("POST");
        publish.setDoOutput(true);
        try (OutputStream out = publish.getOutputStream()) {
            out.write(("{\"version\":\"2\",\"versionShort\":\"1.1.0\",\"changelog\":\"修复播放问题\","
                    + "\"installUrl\":\"http://m.appsite.example/download/1.1.0\"}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, publish.getResponseCode());

        check();
        Notification offer = notifications().getAllNotifications().get(0);
        assertEquals("发现新版本 1.1.0", shadowOf(offer).getContentTitle().toString());
        assertTrue(shadowOf(offer).getBigText().toString().contains("http://m.appsite.example/download/1.1.0"));
    }
}
