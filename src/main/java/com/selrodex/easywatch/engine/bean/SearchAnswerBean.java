/*
 * Minimal record pairing a prid with a title; SearchBean keeps a list of these.
 */
package com.selrodex.easywatch.engine.bean;

public class SearchAnswerBean {
	public long prid;
	public String title;

}
