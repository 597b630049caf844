/*
 * Appends the number's decimal text: ("n=", 5) gives "n=5".
 */
package text;

public final class MessageFormatter {
    public static String format(String message, int value) {
        return message + value;
    }
}
