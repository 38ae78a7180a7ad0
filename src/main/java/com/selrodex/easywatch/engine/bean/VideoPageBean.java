/*
 * A Serializable bundle for a video page: url, answerer, time, flower and comment counts, like and
 * report flags, ids and an is_incognito short.
 */
package com.selrodex.easywatch.engine.bean;

import java.io.Serializable;

public class VideoPageBean implements Serializable {
    public String videoUrl;
    public String avatar;
    public String answererNickname;
    public String time;
    public long flowers;
    public long comments;
    public boolean isZan;
    public boolean hasReport = false;
    public long prid;
    public long flower_num;
    public long uid;
    public short is_incognito;
}
