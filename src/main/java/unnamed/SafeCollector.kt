/*
 * Collects upstream into the sink. A failure goes to runHandler wrapped in Wrapped and is then
 * rethrown unchanged. After success, the handler gets a SafeGuard around the sink, which is
 * released on every exit.
 */
package unnamed

import kotlin.coroutines.coroutineContext

class SafeCollector(val upstream: Flow,
        val handler: ErrorHandler) : Collector {
    override suspend fun collect(collector: Sink) {
        try {
            upstream.collect(collector)
        } catch (th: Throwable) {
            runHandler(Wrapped(th), handler, th)
            throw th
        }
        // normal completion: the handler runs with no cause
        val child = SafeGuard(collector, coroutineContext)
        try {
            handler.handle(child, null)
        } catch (th: Throwable) {
            // Release before rethrowing, so a throwing handler still frees the guard.
            child.release()
            throw th
        }
        child.release()
    }


}
