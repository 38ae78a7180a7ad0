/*
 * Application entry point whose onCreate hands process startup to the AppEngine singleton.
 */
package com.selrodex.easywatch;

import android.app.Application;

import com.selrodex.easywatch.engine.AppEngine;

public class QAApplication extends Application {

    public static boolean sendCrash = false;

    @Override
    public void onCreate() {
        super.onCreate();
        AppEngine.getInstance().onInitialize(this);
    }

}
