package d.e;

import android.content.Context;

/**
 * Stand-in for the push-notification SDK that ApplicationClass configures; no registry here serves
 * it. It sends nothing and only keeps what it is given.
 */
public final class g3 {
    public enum r { VERBOSE, NONE }

    public static r logLevel;
    public static r visualLogLevel;
    public static Context context;
    public static String appId;

    /** Sets the log level and the level shown on screen. */
    public static void R(r logLevel, r visualLogLevel) {
        g3.logLevel = logLevel;
        g3.visualLogLevel = visualLogLevel;
    }

    /** Hands the SDK the application context. */
    public static void A(Context context) {
        g3.context = context;
    }

    /** Sets the app id that the SDK registers under. */
    public static void P(String appId) {
        g3.appId = appId;
    }
}
