/*
 * Writes the message to the Android log at info level under the tag "app".
 */
package util;

public final class Log {
    public static void print(String message) {
        android.util.Log.i("app", message);
    }
}
