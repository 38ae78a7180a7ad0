/*
 * Stand-in for the Tencent cloud upload SDK (com.tencent.upload), which no registry serves: its
 * info log.
 */
package com.tencent.upload.common;

import android.util.Log;

public class l {

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
