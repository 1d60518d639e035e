package unnamed;

import java.util.ArrayDeque;

/**
 * Deque of the tasks waiting to run.
 */
public final class TaskDeque extends ArrayDeque<DispatchTask> {
}
