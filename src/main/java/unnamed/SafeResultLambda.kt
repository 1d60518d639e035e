package unnamed

/**
 * Always yields true as the second element, so callers cannot tell a failed fetch from a
 * successful one by the flag.
 */
class SafeResultLambda(val source: Source) : suspend () -> Pair<Outcome, Boolean> {
    override suspend fun invoke(): Pair<Outcome, Boolean> {
        var result: Outcome
        try {
            result = source.fetch(true)
        } catch (t: Throwable) {
            // a failed fetch is reported together with the current position
            result = Failure(t, source.position().read())
        }
        return Pair(result, true)
    }


}
