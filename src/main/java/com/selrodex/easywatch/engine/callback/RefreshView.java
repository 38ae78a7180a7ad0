/*
 * Base view callbacks for starting a countdown and resetting the code button.
 */
package com.selrodex.easywatch.engine.callback;

public interface RefreshView extends BaseView {
    public void startCountDown();

    public void resetCodeButton();
}
