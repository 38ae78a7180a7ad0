/*
 * Extends TopicBean with a Video, cover, pay flag and tags, and keeps its pid-only equality.
 */
package com.selrodex.easywatch.engine.bean;

public class FirstTabBean extends TopicBean {
    public Video video;
    public String cover;
    public boolean is_pay;
    public String tags;
}
