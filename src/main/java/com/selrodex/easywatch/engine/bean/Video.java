/*
 * Plain holder for a video's url, file_id, cover and duration, all as strings.
 */
package com.selrodex.easywatch.engine.bean;

public class Video {
	public String url;
	public String file_id;
	public String cover;
	public String duration;
}
