/*
 * A non-cancellable progress dialog tied to an activity held by weak reference. show and dismiss
 * first check that the activity is still alive. The message view exists only after onCreate
 * inflates the layout, which the first show triggers.
 */
package com.selrodex.easywatch.view.customview;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selrodex.easywatch.R;

import java.lang.ref.WeakReference;

public class LoadingDialog extends AlertDialog{

    /**
     * Held weakly so that an open dialog does not keep its activity from being collected.
     */
    private WeakReference<Activity> activityRef;

    private TextView messageView;

    private String message;

    public LoadingDialog(Activity activity) {
        super(activity, R.style.dialogMD);
        activityRef = new WeakReference<>(activity);
        // LoadingToastUtils reuses the dialog only for this activity.
        setOwnerActivity(activity);
        // Back presses and outside taps leave the dialog open; it closes only through dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
        // Setting a message also makes its view visible.
        this.messageView.setVisibility(View.VISIBLE);
        this.messageView.setText(this.message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_progress);
        messageView = (TextView) findViewById(R.id.tv_dlg_msg);
    }

    @Override
    public void show() {
        if (activityRef != null & !activityRef.get().isFinishing()){
            super.show();
        }
    }

    /**
     * Closes the dialog while its activity finishes too; once the activity is destroyed, its
     * windows are gone already.
     */
    @Override
    public void dismiss() {
        if (activityRef != null & !activityRef.get().isDestroyed()){
            super.dismiss();
        }
    }
}
