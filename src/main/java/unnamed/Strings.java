/*
 * Tests text for being empty or whitespace-only, and cuts it to at most length chars.
 */
package unnamed;

/**
 * String helpers for report text.
 */
public final class Strings {
    public static boolean isBlank(String text) {
        return text.isBlank();
    }

    public static String truncate(String text, int length) {
        return text.length() <= length ? text : text.substring(0, length);
    }
}
