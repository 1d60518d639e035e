package unnamed

import kotlin.coroutines.CoroutineContext

/** A source of values that it emits into the sink handed to collect. */
interface Flow {
    suspend fun collect(collector: Sink)
}

typealias Collector = Flow

typealias Sink = FlowSink

/** Runs when a flow has finished, with a null cause, or has failed. */
interface ErrorHandler {
    fun handle(sink: Sink, cause: Throwable?)
}

/** Runs the handler for a failure; an exception that it throws carries the cause as suppressed. */
fun runHandler(sink: Sink, handler: ErrorHandler, cause: Throwable) {
    try {
        handler.handle(sink, cause)
    } catch (e: Throwable) {
        // addSuppressed throws when given the exception itself, so a rethrown cause is not added
        // to itself.
        if (e !== cause) {
            e.addSuppressed(cause)
        }
        throw e
    }
}

/** The sink of a failed flow: emitting into it throws the failure. */
class Wrapped(val throwable: Throwable) : Sink {
    override fun emit(value: Any?) {
        // Every emit rethrows the same throwable instance.
        throw throwable
    }
}

/** Passes values on to the collector until it is released. */
class SafeGuard(private val collector: Sink, context: CoroutineContext) : Sink {
    private var released = false

    override fun emit(value: Any?) {
        // After release every emit fails with IllegalStateException, whatever the value.
        check(!released) { "Emission after the flow has completed" }
        collector.emit(value)
    }

    fun release() {
        released = true
    }
}
