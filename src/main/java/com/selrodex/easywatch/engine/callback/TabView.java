/*
 * Base view callbacks plus selecting a tab by its position.
 */
package com.selrodex.easywatch.engine.callback;

public interface TabView extends BaseView {
    void selectTab(int position);
}
