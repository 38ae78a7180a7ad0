/*
 * One search hit: pid, title, play_num text and a list of SearchAnswerBean that stays null until
 * assigned.
 */
package com.selrodex.easywatch.engine.bean;

import java.util.ArrayList;

public class SearchBean {
	public long pid;
	public String title;
	public String play_num;
	public ArrayList<SearchAnswerBean> list;

}
