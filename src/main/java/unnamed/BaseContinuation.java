package unnamed;

/**
 * One step of a suspended call; its outcome goes on to the caller unless the step suspended.
 */
public abstract class BaseContinuation {
    private final BaseContinuation completion;

    public BaseContinuation(BaseContinuation completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);

    public final void resume(Object result) {
        Object outcome = invokeSuspend(result);
        // Passes the outcome up the chain by recursion; SUSPENDED, compared by identity, or a null
        // completion stops it here.
        if (outcome != ContinuationUtils.SUSPENDED && completion != null) {
            completion.resume(outcome);
        }
    }
}
