package unnamed;

/**
 * Where log messages go.
 */
public interface LogWriter {
    /**
     * level is already a LogLevels; BaseLogWriter's default adds 2 for Android.
     */
    void write(LogLevels level, String message);
}
