package com.selrodex.easywatch;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.selrodex.easywatch.view.activity.MainActivity_;
import com.selrodex.easywatch.view.activity.SearchActivity_;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 26: a screen dragged from its left edge slides away and finishes; the main screen stays. */
public class SwipeBackTest extends AppTest {

    private static void dragFromLeftEdge(Activity screen) {
        int width = screen.getWindow().getDecorView().getWidth();
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 300, 0));
        for (int i = 1; i <= 10; i++) {
            screen.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 2 + width * i / 14f, 300, 0));
        }
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 180, MotionEvent.ACTION_UP, 2 + width * 10 / 14f, 300, 0));
    }

    @Test
    public void draggedScreenFinishesButTheMainScreenDoesNot() {
        MainActivity_ main = TestApp.launch();
        dragFromLeftEdge(main);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(main.isFinishing());

        SearchActivity_ search = Robolectric.buildActivity(SearchActivity_.class).setup().get();
        dragFromLeftEdge(search);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(search.isFinishing());
    }
}
