/*
 * Paths under external storage, fixed at class load: ROOT is the morethanqa folder and LOG_DIR is
 * its log subfolder.
 */
package com.selrodex.easywatch.engine.cache;

import android.os.Environment;

public class SDCardCache {

    public static final String ROOT = Environment.getExternalStorageDirectory().toString() + "/morethanqa";

    /* log */
    public static final String LOG_DIR = ROOT + "/log";
}
