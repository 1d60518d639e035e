package unnamed;

/**
 * Log levels in the order of Android's log priorities, which start at 2 for VERBOSE.
 */
public enum LogLevels {
    VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT;

    public static LogLevels of(int priority) {
        // Valid for priorities 2 to 7; others throw ArrayIndexOutOfBoundsException.
        return values()[priority - 2];
    }
}
