package com.selrodex.easywatch.engine.event;

import android.content.Intent;

/**
 * Fields are public and set directly. The two-argument constructor leaves intent and obj null.
 */
public class BaseResultEvent {
    /**
     * Equals the int default, so the no-argument constructor also yields it.
     */
    public static final int REQUEST_DEFAULT = 0;

    public int requestCode;

    public Intent intent;

    public String tag;

    public Object obj;

    public BaseResultEvent() {
    }

    public BaseResultEvent(int requestCode, String tag) {
        this.requestCode = requestCode;
        this.tag = tag;
    }

    public BaseResultEvent(int requestCode, Intent intent, String tag) {
        this.requestCode = requestCode;
        this.intent = intent;
        this.tag = tag;
    }
}
