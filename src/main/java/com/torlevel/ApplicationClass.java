/*
 * Configures the OneSignal SDK when the Application is created, with verbose log output, no
 * on-screen alerts, then context setup and the app ID.
 */
package com.torlevel;

import android.app.Application;

import com.onesignal.OneSignal;

public final class ApplicationClass extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");
    }
}
