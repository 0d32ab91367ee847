/*
 * Keeps the application Context in a static field from onCreate so that code without a Context can
 * get it; getContext returns null until onCreate has run.
 */
package com.evlevel.remotework;

import android.app.Application;
import android.content.Context;

public class application_remotework extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
