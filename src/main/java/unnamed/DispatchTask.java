package unnamed;

/**
 * A task that an executor runs.
 */
public interface DispatchTask extends Runnable {
}
