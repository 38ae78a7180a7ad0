/*
 * Extends TopicBean with a Video, an image list, nickname and avatar, and keeps its pid-only
 * equality.
 */
package com.selrodex.easywatch.engine.bean;

import java.util.ArrayList;

public class SecondTabBean extends TopicBean{
    public Video video;
    public ArrayList<String> images;
    public String nickname;
    public String avatar;
}
