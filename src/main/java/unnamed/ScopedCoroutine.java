package unnamed;

/**
 * A coroutine that runs in a context and hands its result to the caller's continuation.
 */
public abstract class ScopedCoroutine {
    public final ExecutionContext context;
    public final BaseContinuation continuation;

    public ScopedCoroutine(ExecutionContext context, BaseContinuation continuation) {
        this.context = context;
        this.continuation = continuation;
    }

    /**
     * Both hooks get the coroutine's state; subclasses decide when continuation is resumed with
     * it.
     */
    public abstract void afterCompletion(Object state);

    public abstract void afterResume(Object state);
}
