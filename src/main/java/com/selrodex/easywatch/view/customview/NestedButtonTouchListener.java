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
     * Called for every event of a gesture; the button is selected once, when the finger lifts.
     */
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        this.button.setChecked(true);
        this.group.uncheckOthers(this.button);
        // The group's checked-change listener doesn't reach a nested button.
        this.group.setCheckedId(this.button.getId());
        if (group.selectionListener != null) {
            group.selectionListener.onSelected(group, this.button.getId());
        }

        // Consuming the event keeps the button's own click handling from running.
        return true;
    }
}
