/*
 * Stand-in for the IM kit's log: hands on to android.util.Log.
 */
package io.rong.imkit;

public class RLog {
    public static void e(String tag, String method, String msg) {
        android.util.Log.e(tag, method + ": " + msg);
    }
}
