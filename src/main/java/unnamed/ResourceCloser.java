package unnamed;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes a resource after a failure without hiding it: a close failure is added to the cause.
 */
public final class ResourceCloser {
    public static void closeFinally(Closeable closeable, Throwable cause) throws IOException {
        try {
            closeable.close();
        } catch (Throwable e) {
            // Without a cause the close failure is thrown; otherwise it is suppressed, keeping the
            // cause primary.
            if (cause == null) {
                throw e;
            }
            cause.addSuppressed(e);
        }
    }
}
