/*
 * Stand-in for the Tencent cloud upload SDK (com.tencent.upload), which no registry serves: an
 * uploaded file; url is where it is served.
 */
package com.tencent.upload.task.data;

public class FileInfo {
    public String url;
}
