/*
 * Stand-in for the Tencent cloud upload SDK (com.tencent.upload), which no registry serves: the
 * SDK's cached network state.
 */
package com.tencent.upload.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class f {

    private static boolean available = true;

    /** Reads the network state again and returns whether a network is connected. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        available = info != null && info.isConnected();
        return available;
    }
}
