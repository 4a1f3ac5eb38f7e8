/*
 * Joining with "" turns a null message into the text null before it is logged.
 */
package xm.redp.ui.utils;

import android.util.Log;

/**
 * App log, written to logcat under one tag.
 */
public class Jlog {

    private static final String TAG = "Jlog";

    public static void Log(String msg) {
        Log.d(TAG, "" + msg);
    }
}
