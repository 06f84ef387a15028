/*
 * A static null guard, plus error-level logging under the tag d_2.
 */
package g.c.b.a.b.l;

import android.util.Log;

/**
 * Stand-in for an obfuscated play-services helper that no registry serves under this name. Only
 * the members that StringHelper calls.
 */
public class d_2 {
    /** Throws a NullPointerException with the message when the value is null. */
    public static void p0(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    /** Logs the message and its cause. */
    public static void B1(String message, Throwable cause) {
        Log.e("d_2", message, cause);
    }
}
