package unnamed;

/**
 * Collects in steps that a subclass writes; a resumed SuspendFrame continues where it stopped,
 * and a step that waits returns ContinuationUtils.SUSPENDED.
 */
public abstract class GuardedCollector {
    public final Object collect(FlowSink collector, BaseContinuation continuation) {
        SuspendFrame frame;
        // A frame flagged by the sign bit of label is being resumed; clearing the bit gives steps
        // its saved label. Any other continuation gets a new frame.
        if (continuation instanceof SuspendFrame && (((SuspendFrame) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (SuspendFrame) continuation;
            frame.label &= Integer.MAX_VALUE;
        } else {
            frame = new SuspendFrame(this, continuation);
            frame.continuation = collector;
        }
        return steps(frame);
    }

    public abstract Object steps(SuspendFrame frame);
}
