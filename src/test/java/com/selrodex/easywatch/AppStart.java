/*
 * Runs the launcher screen end to end. After a fresh backend start it resolves the launcher
 * activity from the package manager, builds it through setup and runs any started UpgradeService
 * by hand. It then waits for the home feed, draws the decor view into a bitmap and saves it as
 * PNG.
 */
package com.selrodex.easywatch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selrodex.easywatch.engine.service.UpgradeService;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the backend stand-in, opens the manifest's launcher screen
 * under Robolectric, lets it load, writes its picture to target/start-screen.png and prints what
 * it shows. It is not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        TestApp.freshStart();
        Intent launcher = TestApp.app().getPackageManager().getLaunchIntentForPackage(TestApp.app().getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, launcher).setup().get();

        // The host runs the service the screen starts.
        Intent service = shadowOf(TestApp.app()).getNextStartedService();
        // getNextStartedService takes the intent off Robolectric's queue; only an UpgradeService
        // intent is run, with flags 0 and start id 1.
        if (service != null && service.getComponent().getClassName().equals(UpgradeService.class.getName())) {
            Robolectric.buildService(UpgradeService.class, service).create().startCommand(0, 1);
        }
        RecyclerView feed = (RecyclerView) screen.findViewById(R.id.recycler_view);
        TestApp.until("the home feed", () -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);
        // Runs the main looper's pending tasks so the screen is settled before drawing.
        shadowOf(Looper.getMainLooper()).idle();

        View root = screen.getWindow().getDecorView();
        // The configured screen is 360 by 640 dp at xhdpi, twice the base density, so 720 by 1280
        // pixels.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File out = new File("target/start-screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Started " + type.getSimpleName() + "; picture: " + out.getAbsolutePath());
        System.out.println("The screen shows: " + TestApp.texts(root));
    }
}
