package unnamed;

/**
 * Writes a message at a level to a log writer.
 */
public final class LogPrinter {
    public static void print(LogWriter output, LogLevels level, String message) {
        // No level filtering happens here: every message reaches the writer.
        output.write(level, message);
    }
}
