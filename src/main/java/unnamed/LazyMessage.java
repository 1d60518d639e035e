package unnamed;

/**
 * A log message that is built only when it is logged.
 */
public interface LazyMessage {
    /**
     * Called only when the message is logged; it may have side effects.
     */
    String get();
}
