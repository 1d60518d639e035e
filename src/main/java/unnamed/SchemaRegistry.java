package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Makes each message class's schema once and keeps it.
 */
public final class SchemaRegistry {
    public static final SchemaRegistry INSTANCE = new SchemaRegistry();
    private final ConcurrentHashMap<Class<?>, Schema> schemas = new ConcurrentHashMap<>();

    public Schema schemaFor(Class<?> messageClass) {
        // computeIfAbsent is atomic per key, so concurrent callers get the same Schema.
        return schemas.computeIfAbsent(messageClass, key -> new Schema());
    }

    /** A message class's schema: freezes a message's own unknown fields. */
    public static final class Schema {
        public void makeImmutable(GeneratedMessageBase message) {
            // Freezes only the unknown fields; the message's own immutable flag stays as it was.
            message.unknownFields.makeImmutable();
        }
    }
}
