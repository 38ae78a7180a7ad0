/*
 * Plain record of one comment: prid, author uid, nickname, avatar, content and add_time.
 */
package com.selrodex.easywatch.engine.bean;

/**
 * 回复
 */
public class VideoCommentBean {

    public long prid;
    public long uid;
    public String nickname;
    public String avatar;
    public String content;
    public String add_time;
}
