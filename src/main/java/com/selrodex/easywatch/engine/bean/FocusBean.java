/*
 * Plain record of one user entry: ids, profile text, ask and reply counts, and a concern flag.
 */
package com.selrodex.easywatch.engine.bean;

public class FocusBean {
    public long uid;
    public String nickname;
    public String avatar;
    public String introduction;
    public long ask_num;
    public long reply_num;
    public boolean is_concern;
}
