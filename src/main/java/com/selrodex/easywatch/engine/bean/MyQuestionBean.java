/*
 * Plain question record: ids, title, views and play_num as strings, integer money and income,
 * reply count, collect flag and nickname.
 */
package com.selrodex.easywatch.engine.bean;

public class MyQuestionBean {
	public long pid;
	public long uid;
	public String views;
	public String title;
    public String play_num;
	public int money;
	public int income;
	public int reply_num;
	public boolean is_collect;
	public String nickname;
}
