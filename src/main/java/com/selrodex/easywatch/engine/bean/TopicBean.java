/*
 * A Serializable topic record whose identity is pid alone, so sets and maps treat two records with
 * the same pid as one.
 */
package com.selrodex.easywatch.engine.bean;

import java.io.Serializable;

public class TopicBean implements Serializable {
    public long pid;
    public long uid;
    public String views;
    public String title;
    public String add_time;
    public int money;
    public int reply_num;
    public int play_num;
    public String bewrite;
    public UserInfo userinfo;
    public long flower;
    public long comment_num;
    public float income;
    public boolean is_collect;
    public short is_incognito;
    public boolean isPlayed = false;

    @Override
    public boolean equals(Object o) {
        // Because this is an instanceof check, subclasses compare equal too: a FirstTabBean and a
        // SecondTabBean with the same pid are equal.
        if (!(o instanceof TopicBean)) {
            return false;
        }
        TopicBean topicBean = (TopicBean) o;
        return topicBean.pid == this.pid;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit pid into an int the way Long.hashCode does. For pid (1L<<32)|5 the
        // result is 1^5 = 4.
        return (int) (pid ^ (pid >>> 32));
    }
}
