/*
 * One static pass-through per level, each calling the matching android.util.Log method with the
 * same tag and message. It adds no filtering, so any level check must happen in the caller.
 */
package com.selrodex.easywatch.utils;

import android.util.Log;

/**
 * LogUtils的输出端，转给android.util.Log。
 */
class LogPrinter {

    static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
