/*
 * Selects a radio button in a RadioGroupLayout when the finger lifts: it checks the button, has
 * the group uncheck every other button, then passes the button id to the group's selection
 * listener.
 */
package com.selrodex.easywatch.view.customview;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

class ButtonTouchListener implements View.OnTouchListener {

    final RadioGroupLayout group;
    final View button;

    ButtonTouchListener(RadioGroupLayout radioGroup, View button) {
        this.group = radioGroup;
        this.button = button;
    }

    /**
     * Every event returns true, so the touch is consumed and the button's own click handling never
     * runs.
     */
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // A touch selects once, when the finger lifts.
        if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        ((RadioButton) this.button).setChecked(true);
        this.group.uncheckOthers((RadioButton) this.button);
        if (group.selectionListener != null) {
            group.selectionListener.onSelected(group, this.button.getId());
        }

        return true;
    }

}
