package unnamed;

/**
 * Turns a coroutine's final state into the result handed to its caller.
 */
public final class StateResults {
    public static Object toResult(Object state) {
        // Returns the state unchanged; nothing is unwrapped or thrown here.
        return state;
    }
}
