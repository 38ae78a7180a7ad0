/*
 * Extends TopicDetailBean with a time_left string, so equality stays pid-only.
 */
package com.selrodex.easywatch.engine.bean;

public class MyAnswerBean extends TopicDetailBean {
    public String time_left;
}
