/*
 * Carries nothing but a tag, so receivers tell these events apart by comparing it.
 */
package com.selrodex.easywatch.engine.event;

/**
 * 话题详情页与其答案列表之间的通知（去支付、隐藏支付按钮）。
 */
public class BaseFragmentEvent {

    public String tag;
}
