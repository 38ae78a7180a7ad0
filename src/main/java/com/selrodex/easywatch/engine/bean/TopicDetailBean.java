/*
 * Extends TopicBean with detail fields (tags, images, author, flower_num, end, ownership, pay and
 * status flags); equality stays pid-only.
 */
package com.selrodex.easywatch.engine.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Goes through Java serialization with the TopicBean fields it inherits.
 */
public class TopicDetailBean extends TopicBean implements Serializable {

    public String tags;
    public ArrayList<String> images;
    public String nickname;
    public long flower_num;
    /**
     * Gson fills this field from the JSON key is_end.
     */
    @SerializedName("is_end")
    public boolean isEnd;
    public String avatar;
    public boolean is_me;
    public boolean is_pay;
    public int new_status;
    public boolean is_optimal;
    public String left_time;
}
