package com.selrodex.easywatch.engine.callback;

/**
 * 仅仅具有基础操作的View
 *
 */
public interface SimpleView extends BaseView {
}
