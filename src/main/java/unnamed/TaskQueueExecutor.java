/*
 * Dispatcher base that keeps a pending count and runs queued tasks one at a time. acquire(true)
 * and release(true) move the count in steps of 2^32, and the plain forms move it in steps of 1. A
 * plain acquire also sets closing, and shutdown runs whenever a release leaves the count at or
 * below zero while closing is set.
 */
package unnamed;

public abstract class TaskQueueExecutor extends TaskDispatcher {
    public static final int INITIAL_STATE = 0;
    public boolean closing;
    public long pendingCount;
    public TaskDeque taskQueue;

    public final void release(boolean reference) {
        long count = pendingCount - (reference ? 4294967296L : 1L);
        pendingCount = count;
        if (count <= 0 && closing) {
            shutdown();
        }
    }

    public final void acquire(boolean reference) {
        pendingCount += reference ? 4294967296L : 1;
        if (!reference) {
            closing = true;
        }
    }

    public abstract void shutdown();

    public final boolean runNextTask() {
        DispatchTask task;
        TaskDeque taskQueue = this.taskQueue;
        if (taskQueue == null) {
            return false;
        }
        if (taskQueue.isEmpty()) {
            task = null;
        } else {
            task = taskQueue.removeFirst();
        }
        if (task == null) {
            return false;
        }

        task.run();
        return true;
    }

    public abstract long nextDelayNanos();
}
