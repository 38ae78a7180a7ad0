/*
 * Base view callbacks that report progress as a long and restore a prior state.
 */
package com.selrodex.easywatch.engine.callback;

public interface ResumableView extends BaseView {
    public void showProgress(long progress);

    public void resumeState();
}
