package unnamed;

import java.util.Objects;

/**
 * Equality that treats two nulls as equal.
 */
public final class ResultUtils {
    public static boolean equal(Object a, Object b) {
        // Two nulls are equal; a null and a value are not.
        return Objects.equals(a, b);
    }
}
