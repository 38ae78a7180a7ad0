/*
 * A vertical LinearLayout that keeps one RadioButton checked among its direct children and those
 * one LinearLayout deep. Touch listeners installed in addView check the touched button and call
 * uncheckOthers, which walks both levels. Direct buttons also get a shared checked-change listener
 * through the hierarchy listener, and that listener records the checked id. checkedId, with -1 for
 * none, and the ignoreChecked flag are shared by these paths, and check is the entry point for
 * code.
 */
package com.selrodex.easywatch.view.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 功能：LinearLayout支持RadioButton单选（含嵌套一层LinearLayout中的RadioButton）
 */
public class RadioGroupLayout extends LinearLayout{
    /**
     * Id of the checked button, or -1 when none is checked; nested buttons update it through
     * setCheckedId.
     */
    private int checkedId = -1;
    private CompoundButton.OnCheckedChangeListener checkListener;
    private RadioGroupLayout.ChildChangeListener childChangeListener;
    /**
     * Set while the group itself changes a button's state, so the checked-change listener ignores
     * the change the group caused.
     */
    private boolean ignoreChecked = false;
    /**
     * Package-visible so the touch listeners can call it after a selection.
     */
    RadioGroupLayout.SelectionListener selectionListener;

    public void setSelectionListener(RadioGroupLayout.SelectionListener listener) {
        this.selectionListener = listener;
    }

    public RadioGroupLayout(Context context) {
        super(context);
        this.setOrientation(VERTICAL);
        this.initListeners();
    }

    public RadioGroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.checkedId = -1;
        this.setOrientation(VERTICAL);
        this.initListeners();
    }

    private void initListeners() {
        this.checkListener = new RadioGroupLayout.CheckChangeListener();
        this.childChangeListener = new RadioGroupLayout.ChildChangeListener();
        // The internal listener goes on the superclass directly, because the override below only
        // stores the caller's listener inside it.
        super.setOnHierarchyChangeListener(this.childChangeListener);
    }

    /**
     * Replacing the hierarchy listener would stop id assignment and listener wiring for new
     * buttons, so the caller's listener is chained behind the internal one instead.
     */
    public void setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener listener) {
        this.childChangeListener.listener = listener;
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        int checkedId = this.checkedId;
        if (checkedId != -1) {
            // Guarded so that checking the preset child does not run the change listener; the id
            // is then recorded directly.
            this.ignoreChecked = true;
            this.setChildChecked(checkedId, true);
            this.ignoreChecked = false;
            this.setCheckedId(checkedId);
        }

    }

    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Touch listeners go only on buttons present when the child is added; buttons put into a
        // nested LinearLayout later get none.
        if (child instanceof RadioButton) {
            ((RadioButton) child).setOnTouchListener(new ButtonTouchListener(this, child));
        } else if (child instanceof LinearLayout) {
            int count = ((LinearLayout) child).getChildCount();

            for (int i = 0; i < count; ++i) {
                View view = ((LinearLayout) child).getChildAt(i);
                if (view instanceof RadioButton) {
                    final RadioButton rb = (RadioButton) view;
                    rb.setOnTouchListener(new NestedButtonTouchListener(this, rb));
                }
            }
        }

        super.addView(child, index, params);
    }

    /**
     * Unchecks every button on both levels except checkedButton, compared by identity; deeper
     * buttons are left as they are.
     */
    void uncheckOthers(RadioButton checkedButton) {
        int count = this.getChildCount();

        for (int i = 0; i < count; ++i) {
            View view = this.getChildAt(i);
            if (view instanceof RadioButton) {
                if (view != checkedButton) {
                    ((RadioButton) view).setChecked(false);
                }
            } else if (view instanceof LinearLayout) {
                int innerCount = ((LinearLayout) view).getChildCount();

                for (int j = 0; j < innerCount; ++j) {
                    View innerView = ((LinearLayout) view).getChildAt(j);
                    if (innerView instanceof RadioButton) {
                        RadioButton compoundButton = (RadioButton) innerView;
                        if (compoundButton != checkedButton) {
                            compoundButton.setChecked(false);
                        }
                    }
                }
            }
        }

    }

    public void check(int id) {
        // Runs when id differs from the current one, or for -1. With 5 checked, check(7) unchecks
        // 5, checks 7 and records 7, while check(5) does nothing.
        if (id == -1 || id != this.checkedId) {
            if (this.checkedId != -1) {
                this.setChildChecked(this.checkedId, false);
            }

            if (id != -1) {
                this.setChildChecked(id, true);
            }

            this.setCheckedId(id);
        }

    }

    void setCheckedId(int id) {
        this.checkedId = id;
    }

    private void setChildChecked(int id, boolean checked) {
        // findViewById searches the whole subtree, so nested buttons are found too; ids that are
        // absent or not a RadioButton are ignored.
        View view = this.findViewById(id);
        if (view != null && view instanceof RadioButton) {
            ((RadioButton) view).setChecked(checked);
        }

    }

    public int getCheckedId() {
        return this.checkedId;
    }

    public void clearCheck() {
        this.check(-1);
    }

    /**
     * Inflated children get RadioLayoutParams so that the lenient sizing below applies to them.
     */
    public RadioGroupLayout.RadioLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new RadioGroupLayout.RadioLayoutParams(this.getContext(), attrs);
    }

    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof RadioLayoutParams;
    }

    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        return new RadioLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(RadioGroupLayout.class.getName());
    }

    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(RadioGroupLayout.class.getName());
    }

    private class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
        private CheckChangeListener() {
        }

        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The previously recorded button is unchecked under the guard, because that setChecked
            // call would re-enter this listener; then the id of the button that changed is
            // recorded.
            if (!RadioGroupLayout.this.ignoreChecked) {
                RadioGroupLayout.this.ignoreChecked = true;
                if (RadioGroupLayout.this.checkedId != -1) {
                    RadioGroupLayout.this.setChildChecked(RadioGroupLayout.this.checkedId, false);
                }

                RadioGroupLayout.this.ignoreChecked = false;
                int id = buttonView.getId();
                RadioGroupLayout.this.setCheckedId(id);
            }

        }
    }

    private class ChildChangeListener implements ViewGroup.OnHierarchyChangeListener {
        private ViewGroup.OnHierarchyChangeListener listener;

        private ChildChangeListener() {
        }

        public void onChildViewAdded(View parent, View child) {
            if (parent == RadioGroupLayout.this && child instanceof RadioButton) {
                // Buttons without an id get their hash code as one, so check and findViewById can
                // address them.
                if (child.getId() == View.NO_ID) {
                    child.setId(child.hashCode());
                }

                ((RadioButton) child).setOnCheckedChangeListener(RadioGroupLayout.this.checkListener);
            }

            if (this.listener != null) {
                this.listener.onChildViewAdded(parent, child);
            }

        }

        public void onChildViewRemoved(View parent, View child) {
            // Detaching the listener keeps a removed button from changing this group's state.
            if (parent == RadioGroupLayout.this && child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(null);
            }

            if (this.listener != null) {
                this.listener.onChildViewRemoved(parent, child);
            }

        }
    }

    public static class RadioLayoutParams extends LinearLayout.LayoutParams {

        public RadioLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public RadioLayoutParams(int w, int h) {
            super(w, h);
        }

        public RadioLayoutParams(int w, int h, float initWeight) {
            super(w, h, initWeight);
        }

        public RadioLayoutParams(ViewGroup.LayoutParams p) {
            super(p);
        }

        public RadioLayoutParams(MarginLayoutParams source) {
            super(source);
        }

        /**
         * Unlike the base parameters, a missing layout_width or layout_height gives WRAP_CONTENT
         * instead of failing.
         */
        protected void setBaseAttributes(TypedArray array, int widthAttr, int heightAttr) {
            if (array.hasValue(widthAttr)) {
                width = array.getLayoutDimension(widthAttr, "layout_width");
            } else {
                width = WRAP_CONTENT;
            }

            if (array.hasValue(heightAttr)) {
                height = array.getLayoutDimension(heightAttr, "layout_height");
            } else {
                height = WRAP_CONTENT;
            }

        }
    }

    /**
     * Receives the group and the id of the button selected by touch.
     */
    public interface SelectionListener {
        void onSelected(RadioGroupLayout group, int checkedId);
    }
}
