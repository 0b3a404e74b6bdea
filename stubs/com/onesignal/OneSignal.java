package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the OneSignal push-notification SDK that ApplicationClass configures. The real SDK
 * registers with its servers as soon as it has an app id, which every test would then do. It sends
 * nothing and only keeps what it is given.
 */
public final class OneSignal {
    public enum LOG_LEVEL { VERBOSE, NONE }

    public static LOG_LEVEL logLevel;
    public static LOG_LEVEL visualLogLevel;
    public static Context context;
    public static String appId;

    /** Sets the log level and the level shown on screen. */
    public static void setLogLevel(LOG_LEVEL logLevel, LOG_LEVEL visualLogLevel) {
        OneSignal.logLevel = logLevel;
        OneSignal.visualLogLevel = visualLogLevel;
    }

    /** Hands the SDK the application context. */
    public static void initWithContext(Context context) {
        // Only stores the context; the real SDK begins its initialization here.
        OneSignal.context = context;
    }

    /** Sets the app id that the SDK registers under. */
    public static void setAppId(String appId) {
        OneSignal.appId = appId;
    }
}
