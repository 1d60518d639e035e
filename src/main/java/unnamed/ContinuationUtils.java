package unnamed;

/**
 * Resumes continuations directly, as this program has no dispatcher; SUSPENDED marks a step
 * that has not finished and is resumed later.
 */
public final class ContinuationUtils {
    /**
     * Compared by identity, so no result value can be mistaken for it.
     */
    public static final Object SUSPENDED = new Object();

    public static BaseContinuation intercepted(BaseContinuation continuation) {
        return continuation;
    }

    public static void resumeCancellable(BaseContinuation continuation, Object result) {
        // Resumes at once on the calling thread, before this returns.
        continuation.resume(result);
    }
}
