package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * A message with its own unknown fields; computeSerializedSize (its schema may be null) counts
 * the bytes that writeTo writes.
 */
public abstract class GeneratedMessageBase implements SerializableMessage {
    public final ProtoMessage unknownFields = new ProtoMessage();
    public boolean immutable;

    /**
     * Ignores schema and writes the whole message into a buffer, so sizing costs a full write.
     */
    public int computeSerializedSize(SchemaRegistry.Schema schema) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            writeTo(new CodedWriter(output));
        } catch (IOException e) {
            // A byte array stream throws no IOException; only writeTo could.
            throw new UncheckedIOException(e);
        }
        return output.size();
    }

    public void markImmutable() {
        immutable = true;
    }
}
