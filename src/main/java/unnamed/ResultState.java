package unnamed;

/**
 * Base of the states that a result can be in.
 */
public abstract class ResultState {
}
