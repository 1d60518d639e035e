/*
 * Runtime exception that carries a string code and an arbitrary payload alongside its message.
 */
package unnamed;

public final class AppRuntimeException extends RuntimeException {
    public final String code;
    public final Object payload;

    public AppRuntimeException(String code, String message, Object payload) {
        super(message);
        this.code = code;
        this.payload = payload;
    }
}
