/*
 * Coroutine completion that resumes the caller's continuation at most once. It races its own
 * completion against the caller's suspension through an atomic decision field.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class OnceResumer extends ScopedCoroutine {
    public static final AtomicIntegerFieldUpdater DECISION_UPDATER = AtomicIntegerFieldUpdater.newUpdater(OnceResumer.class, "_decision$volatile");
    private volatile int _decision$volatile;

    public OnceResumer(ExecutionContext completion, BaseContinuation completionContinuation) {
        super(completion, completionContinuation);
    }

    @Override
    public final void afterCompletion(Object object) {
        afterResume(object);
    }

    @Override
    public final void afterResume(Object object) {
        // While the decision is 0, a compare-and-set to 2 records that completion came first and
        // returns; a lost race re-reads the field. Any value other than 0 or 1 fails with "Already
        // resumed".
        do {
            int decision = DECISION_UPDATER.get(this);
            if (decision != 0) {
                // 1: the caller has already suspended and waits to be resumed
                if (decision == 1) {
                    ContinuationUtils.resumeCancellable(ContinuationUtils.intercepted(this.continuation), StateResults.toResult(object));
                    return;
                }
                Errors.fail("Already resumed");
                return;
            }
        } while (!DECISION_UPDATER.compareAndSet(this, 0, 2));
    }
}
