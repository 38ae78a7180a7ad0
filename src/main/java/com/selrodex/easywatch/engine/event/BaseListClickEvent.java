/*
 * Mutable click payload: its fields are public and are set directly after the no-argument
 * constructor, and data's type is fixed by T.
 */
package com.selrodex.easywatch.engine.event;

import android.view.View;

/**
 * 列表或对话框的点击事件，由holder和对话框发送，presenter按tag接收。
 */
public class BaseListClickEvent<T> {

    public String tag;

    public int position;

    public View view;

    public T data;

    public BaseListClickEvent() {
    }
}
