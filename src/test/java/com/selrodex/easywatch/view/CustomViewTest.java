/*
 * Builds the project's custom views in code on Robolectric's application context, with no layout
 * file or activity, and checks the rules they keep. The radio group test touches buttons with
 * synthetic gestures and reads the ids its selection listener reports. The other test checks that
 * views created in code set up their children, and that a list with the spacing decoration lays
 * out all its rows.
 */
package com.selrodex.easywatch.view;

import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.view.customview.RadioGroupLayout;
import com.selrodex.easywatch.view.customview.RightArrowLayout;
import com.selrodex.easywatch.view.customview.recycleview.PullToRefreshRecyclerViewImpl;
import com.selrodex.easywatch.view.decoration.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The custom views' own rules: the radio group's selection, and views built in code. */
@RunWith(RobolectricTestRunner.class)
public class CustomViewTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Sends a whole down, move and up gesture at point (1,1), with downTime 0 and the current time
     * as event time, so the view sees one complete tap.
     */
    private static void touch(View view) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 1, 1, 0));
        }
    }

    @Test
    public void aTouchSelectsItsButtonOnceAndANestedButtonBecomesTheCheckedOne() {
        // The test sets no id on the direct button, so the expected list uses whatever id it ends
        // up with. The nested button sits inside a LinearLayout to show that the group reaches
        // buttons below its direct children.
        RadioGroupLayout group = new RadioGroupLayout(context);
        RadioButton direct = new RadioButton(context);
        LinearLayout inner = new LinearLayout(context);
        RadioButton nested = new RadioButton(context);
        nested.setId(7);
        inner.addView(nested);
        group.addView(direct);
        group.addView(inner);
        List<Integer> selected = new ArrayList<>();
        group.setSelectionListener((g, id) -> selected.add(id));

        // A whole gesture reports the direct button once, not once per event. Touching the nested
        // button then adds 7, makes 7 the checked id and unchecks the direct button.
        touch(direct);
        assertEquals(Arrays.asList(direct.getId()), selected);
        touch(nested);
        assertEquals(Arrays.asList(direct.getId(), 7), selected);
        assertEquals(7, group.getCheckedId());
        assertFalse(direct.isChecked());
    }

    @Test
    public void viewsBuiltInCodeWork() {
        RightArrowLayout row = new RightArrowLayout(context);
        // The tv_content child exists right after construction, so setContent works on a view that
        // no layout inflated.
        row.setContent("未绑定");
        assertEquals("未绑定", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());

        // The factory returns a view holding exactly one child.
        assertEquals(1, PullToRefreshRecyclerViewImpl.create(context).getChildCount());

        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        // The list has three bare views in a 100 by 100 box. All three must be attached after
        // measure and layout, so whatever offsets the decoration adds must not throw or keep rows
        // from being laid out.
        list.addItemDecoration(new SpacingItemDecoration(8, 8, 0, 8));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(context)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        // EXACTLY specs fix the list at 100 by 100, so the row count does not depend on a parent.
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 100);
        assertEquals(3, list.getChildCount());
    }
}
