/*
 * Stand-in for the Tencent cloud upload SDK (com.tencent.upload), which no registry serves: the
 * application context, set by UploadManager.
 */
package com.tencent.upload.common;

import android.content.Context;

public class Global {
    public static Context context;
}
