/*
 * Base view callbacks for refreshing the flowers and comments displays.
 */
package com.selrodex.easywatch.engine.callback;

public interface InteractionView extends BaseView {
    void updateFlowers();
    void updateComments();
}
