package unnamed;

/**
 * Receives the values of a flow.
 */
public interface FlowSink {
    /**
     * The value may be null; a sink may throw instead of taking it.
     */
    void emit(Object value);
}
