/*
 * Compact topic record with int counts. It does not extend TopicBean, so it uses default identity
 * equality.
 */
package com.selrodex.easywatch.engine.bean;

public class TopicDetailSimpleBean {

    public long pid;
    public String title;
    public String bewrite;
    public String add_time;
    public int views;
    public int look_num;
    public int flower_num;
}
