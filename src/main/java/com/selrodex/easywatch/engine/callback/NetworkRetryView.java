/*
 * Base view callbacks plus one notification, onSaved, which takes no arguments.
 */
package com.selrodex.easywatch.engine.callback;

public interface NetworkRetryView extends BaseView {
    public void onSaved();
}
