/*
 * Sends synthetic touch events to check swipe-back: a drag from the left edge must not finish the
 * main screen but must finish a topic detail, even when the drag starts over its answer grid. The
 * fixed qualifiers give a 360 by 640 dp screen at xhdpi, so the window width the drag uses is
 * known.
 */
package com.selrodex.easywatch;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.selrodex.easywatch.view.activity.MainActivity_;
import com.selrodex.easywatch.view.activity.TopicDetailActivity_;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 26: a screen dragged from its left edge slides away and finishes; the main screen stays. */
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SwipeBackTest extends AppTest {

    /** A drag from the left edge to the right, starting at this height in px. */
    private static void dragFromLeftEdge(Activity screen, float y) {
        // Moves are spread over the window width: step i sits at x = 2 + width * i / 14, so with a
        // 720 px window the last move and the up land near 516 px, about 71% across.
        int width = screen.getWindow().getDecorView().getWidth();
        // All events share one down time; moves are 16 ms apart and the up comes at 180 ms.
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, y, 0));
        for (int i = 1; i <= 10; i++) {
            screen.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 2 + width * i / 14f, y, 0));
        }
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 180, MotionEvent.ACTION_UP, 2 + width * 10 / 14f, y, 0));
    }

    @Test
    public void draggedScreenFinishesButTheMainScreenDoesNot() {
        MainActivity_ main = TestApp.launch();
        dragFromLeftEdge(main, 300);
        // Idling the main looper for a second lets any slide animation run before isFinishing is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(main.isFinishing());

        // Starting over the topic's answer grid, which takes the down.
        TopicDetailActivity_ topic = Robolectric.buildActivity(TopicDetailActivity_.class,
                new android.content.Intent().putExtra("pid", 101L)).setup().get();
        android.view.View pager = topic.findViewById(R.id.vp);
        TestApp.until("the answers", () -> pager.findViewById(R.id.recycler_view) != null
                && ((android.view.ViewGroup) pager.findViewById(R.id.recycler_view)).getChildCount() > 0);
        int[] grid = new int[2];
        pager.findViewById(R.id.recycler_view).getLocationInWindow(grid);
        // grid[1] is the grid's top in window coordinates; 100 px below it puts the down inside
        // the grid, so the swipe must win over the view that takes the down.
        dragFromLeftEdge(topic, grid[1] + 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(topic.isFinishing());
    }
}
