package com.torlevel;

import android.app.Application;

import d.e.g3;

public final class ApplicationClass extends Application {
    /**
     * Runs once per process start, before any activity is created, so this setup precedes every
     * screen.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        g3.R(g3.r.VERBOSE, g3.r.NONE);
        g3.A(this);
        g3.P("YOUR_ONESIGNAL_APP_ID");
    }
}
