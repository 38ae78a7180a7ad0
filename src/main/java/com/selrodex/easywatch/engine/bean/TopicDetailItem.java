/*
 * Plain record of one reply: its prid and parent pid, author fields, video url, cover, file_id and
 * duration, counts and an is_incognito short.
 */
package com.selrodex.easywatch.engine.bean;

public class TopicDetailItem {

    public long prid;
    public long uid;
    public String nickname;
    public String avatar;
    public String title;
    public String url;
    public String cover;
    public long flower;
    public String duration;
    public String file_id;
    public boolean is_me;
    public long comment_num;
    public short is_incognito;
    public String reply_time;
    public String play_num;
    public long pid;

}
