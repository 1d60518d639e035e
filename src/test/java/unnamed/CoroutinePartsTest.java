/*
 * Plain JUnit checks of the coroutine and flow pieces, driven by a caller that never suspends and
 * by recorder, which adds to got every value it is resumed with. The tests cover OnceResumer's
 * decision state, GuardedCollector.collect reusing a SuspendFrame, SafeCollector's handler and
 * guard, and what ModeLambda and SafeResultLambda return from source. They also cover
 * TaskQueueExecutor's use counts and task queue, ClosedState equality and AbortFlowException's
 * stack trace.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Test;

public class CoroutinePartsTest {
    /** A caller that never suspends: every call here returns its result at once. */
    private static final Continuation<Object> CALLER = new Continuation<>() {
        @Override
        public CoroutineContext getContext() {
            return EmptyCoroutineContext.INSTANCE;
        }

        @Override
        public void resumeWith(Object result) {
        }
    };

    private final List<Object> got = new ArrayList<>();
    /**
     * Its completion is null, so resume stops here once invokeSuspend has recorded the value.
     */
    private final BaseContinuation recorder = new BaseContinuation(null) {
        @Override
        public Object invokeSuspend(Object result) {
            got.add(result);
            return result;
        }
    };

    private final RuntimeException boom = new RuntimeException("boom");
    private final Outcome fetched = new Outcome() {};
    /** Fetches with check off, fails with check on; its position reads 9. */
    private final Source source = new Source() {
        @Override
        public Outcome fetch(boolean check) {
            if (check) {
                throw boom;
            }
            return fetched;
        }

        @Override
        public Position position() {
            return () -> 9;
        }

        @Override
        public Object load() {
            return "saved";
        }
    };

    @Test
    public void onceResumerResumesItsCallerOnlyOnce() {
        OnceResumer early = new OnceResumer(new ExecutionContext() {}, recorder);
        // Before any decision is made, afterResume sets the decision to 2 without resuming the
        // caller, and a later completion then throws.
        early.afterResume("early");
        assertEquals(2, OnceResumer.DECISION_UPDATER.get(early));
        assertTrue(got.isEmpty());
        assertEquals("Already resumed", assertThrows(IllegalStateException.class, () -> early.afterCompletion("again")).getMessage());
        OnceResumer waiting = new OnceResumer(new ExecutionContext() {}, recorder);
        // With the decision preset to 1, completion resumes the caller with its value.
        OnceResumer.DECISION_UPDATER.set(waiting, 1);
        waiting.afterCompletion("value");
        assertEquals(List.of("value"), got);
    }

    @Test
    public void aResumedFrameContinuesItsCollect() {
        List<SuspendFrame> frames = new ArrayList<>();
        GuardedCollector owner = new GuardedCollector() {
            @Override
            public Object steps(SuspendFrame frame) {
                frames.add(frame);
                // The first pass saves a value, moves to label 1 and suspends; the resumed pass
                // emits and then finishes.
                if (frame.label == 0) {
                    frame.label = 1;
                    frame.savedValue = "saved";
                    return ContinuationUtils.SUSPENDED;
                }
                frame.continuation.emit(frame.savedValue + " " + frame.result);
                return "done";
            }
        };
        // The frame's completion is recorder, so the "done" from the second pass reaches got after
        // the emitted "saved later".
        assertSame(ContinuationUtils.SUSPENDED, owner.collect(got::add, recorder));
        frames.get(0).resume("later");
        // collect reuses a frame only when its label's top bit is set, and it clears that bit. So
        // the same frame coming back with label 1 shows that resume set the bit.
        assertSame(frames.get(0), frames.get(1));
        assertEquals(1, frames.get(0).label);
        assertEquals(List.of("saved later", "done"), got);
    }

    @Test
    public void afterSuccessTheHandlerEmitsThroughAGuardReleasedAfterwards() {
        List<FlowSink> guards = new ArrayList<>();
        SafeCollector collector = new SafeCollector((sink, continuation) -> {
            sink.emit(1);
            return Unit.INSTANCE;
        }, (sink, cause) -> {
            assertNull(cause);
            guards.add(sink);
            sink.emit(2);
        });
        // The flow emits 1. The handler, given a null cause, then emits 2 through a sink that
        // throws once collect has returned.
        collector.collect(got::add, CALLER);
        assertEquals(List.of(1, 2), got);
        assertThrows(IllegalStateException.class, () -> guards.get(0).emit(3));
    }

    @Test
    public void afterAFailureTheHandlerSeesTheCauseAndTheCallerGetsIt() {
        Flow failing = (sink, continuation) -> {
            throw boom;
        };
        // The handler gets the flow's exception, and collect then throws that same exception on to
        // the caller.
        assertSame(boom, assertThrows(RuntimeException.class, () -> new SafeCollector(failing, (sink, cause) -> got.add(cause)).collect(got::add, CALLER)));
        assertEquals(List.of(boom), got);
        ErrorHandler throwing = (sink, cause) -> {
            throw new IllegalStateException();
        };
        Throwable thrown = assertThrows(IllegalStateException.class, () -> new SafeCollector(failing, throwing).collect(got::add, CALLER));
        // When the handler throws, its own exception propagates with the flow's failure attached
        // as suppressed.
        assertSame(boom, thrown.getSuppressed()[0]);
    }

    @Test
    public void modeLambdaFetchesOrLoadsAndReadsThePositionOnlyWithCheck() {
        // In mode 0 with check on, the fetch throws. The Pair holds a Failure of that exception at
        // the position's severity, 9, plus true.
        Pair<?, ?> failed = (Pair<?, ?>) new ModeLambda(source, 1, 0).invoke(true, CALLER);
        assertSame(boom, ((Failure) failed.getFirst()).getThrowable());
        assertEquals(9, ((Failure) failed.getFirst()).getSeverity());
        assertEquals(true, failed.getSecond());
        // With check off, the fetched outcome comes back paired with false.
        assertEquals(new Pair<>(fetched, false), new ModeLambda(source, 1, 0).invoke(false, CALLER));
        // Mode 1 loads instead: the Entry holds the value and its hashCode, with severity 9 when
        // check is on and 1 when it is off.
        Entry checked = (Entry) new ModeLambda(source, 1, 1).invoke(true, CALLER);
        assertEquals("saved", checked.getValue());
        assertEquals("saved".hashCode(), checked.getHash());
        assertEquals(9, checked.getSeverity());
        assertEquals(1, ((Entry) new ModeLambda(source, 1, 1).invoke(false, CALLER)).getSeverity());
    }

    @Test
    public void safeResultLambdaReportsAFailureAtThePosition() {
        // The fetch fails here, which means check was on, and the failure is reported at position
        // 9 with true.
        Pair<?, ?> result = (Pair<?, ?>) new SafeResultLambda(source).invoke(CALLER);
        assertSame(boom, ((Failure) result.getFirst()).getThrowable());
        assertEquals(9, ((Failure) result.getFirst()).getSeverity());
        assertEquals(true, result.getSecond());
    }

    @Test
    public void taskQueueExecutorShutsDownAtTheLastPlainRelease() {
        TaskQueueExecutor executor = new TaskQueueExecutor() {
            @Override
            public void shutdown() {
                got.add("shutdown");
            }

            @Override
            public long nextDelayNanos() {
                return 0;
            }
        };
        // The flagged pair, and the flagged pair nested inside the unflagged acquire, leave
        // shutdown uncalled; releasing the unflagged acquire calls it.
        executor.acquire(true);
        executor.release(true);
        executor.acquire(false);
        executor.acquire(true);
        executor.release(true);
        assertTrue(got.isEmpty());
        executor.release(false);
        assertEquals(List.of("shutdown"), got);

        // runNextTask returns false before a queue is set and while the queue is empty, and true
        // once it runs a queued task, even after shutdown.
        assertFalse(executor.runNextTask());
        executor.taskQueue = new TaskDeque();
        assertFalse(executor.runNextTask());
        executor.taskQueue.add(() -> got.add("task"));
        assertTrue(executor.runNextTask());
        assertEquals(List.of("shutdown", "task"), got);
    }

    @Test
    public void closedStatesAreEqualWhenTheirCausesAre() {
        // Two null causes are equal and hash to 0; a null cause compared with a real one is
        // unequal in either direction.
        assertEquals(new ClosedState(null), new ClosedState(null));
        assertEquals(0, new ClosedState(null).hashCode());
        assertEquals(new ClosedState(boom), new ClosedState(boom));
        assertFalse(new ClosedState(null).equals(new ClosedState(boom)));
        assertFalse(new ClosedState(boom).equals(new ClosedState(null)));
    }

    @Test
    public void abortFlowExceptionCarriesNoStackTrace() {
        assertEquals(0, new AbortFlowException(got::add).getStackTrace().length);
    }
}
