/*
 * Stand-in for the Tencent cloud upload SDK (com.tencent.upload), which no registry serves: the
 * attributes sent with a video.
 */
package com.tencent.upload.task;

public class VideoAttr {
    public boolean isCheck;
    public String title;
    public String coverUrl;
    public long timeLen;
}
