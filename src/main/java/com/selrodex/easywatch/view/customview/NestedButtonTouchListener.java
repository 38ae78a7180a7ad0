package com.selrodex.easywatch.view.customview;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

/**
 * Nested buttons get no checked-change listener from the group, so this touch handler is what
 * selects them.
 */
class NestedButtonTouchListener implements View.OnTouchListener {

    final RadioGroupLayout group;
    final RadioButton button;

    NestedButtonTouchListener(RadioGroupLayout radioGroup, RadioButton button) {
        this.group = radioGroup;
        this.button = button;
    }

    /**
     * Called for every event of a gesture, so onSelected can fire several times per touch.
     */
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.button.setChecked(true);
        this.group.uncheckOthers(this.button);
        if (group.selectionListener != null) {
            group.selectionListener.onSelected(group, this.button.getId());
        }

        // Consuming the event keeps the button's own click handling from running.
        return true;
    }
}
