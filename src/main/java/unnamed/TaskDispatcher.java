package unnamed;

/**
 * Base of the executors that dispatch tasks.
 */
public abstract class TaskDispatcher {
}
