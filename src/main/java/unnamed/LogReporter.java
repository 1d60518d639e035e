/*
 * Log writer that evaluates each lazy message and prints it to output, with the level mapped
 * through LogLevels.
 */
package unnamed;

public class LogReporter extends BaseLogWriter {

    public LogReporter() {}

    @Override
    public void log(int level, LazyMessage message) {
        LogPrinter.print(output, LogLevels.of(level), message.get());
    }

    public LogReporter(LogWriter writer) {
        super(writer);
    }
}
