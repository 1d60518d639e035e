/*
 * Resumption frame for GuardedCollector.collect: invokeSuspend saves the result, sets the top bit
 * of label while keeping its low bits, and calls collect again with this frame.
 */
package unnamed;

public final class SuspendFrame extends BaseContinuation {
    public final GuardedCollector owner;
    public Object result;
    public int label;
    public Object savedValue;
    public FlowSink continuation;

    public SuspendFrame(GuardedCollector collector, BaseContinuation continuation) {
        super(continuation);
        this.owner = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.collect(null, this);
    }
}
