package unnamed;

import android.util.Log;

/**
 * Logs to the given writer, or without one to Android's log at the level's priority.
 */
public abstract class BaseLogWriter {
    public final LogWriter output;

    public BaseLogWriter() {
        // ordinal() plus 2 gives Android's priority, from VERBOSE at 2 to ASSERT at 7; the tag is
        // always "LogReporter".
        this((level, message) -> Log.println(level.ordinal() + 2, "LogReporter", message));
    }

    public BaseLogWriter(LogWriter output) {
        this.output = output;
    }

    public abstract void log(int level, LazyMessage message);
}
