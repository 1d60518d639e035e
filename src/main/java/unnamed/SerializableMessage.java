package unnamed;

import java.io.IOException;

/**
 * A message that writes its fields in wire format.
 */
public interface SerializableMessage {
    /**
     * Must write the same bytes on each call; computeSerializedSize counts one run.
     */
    void writeTo(CodedWriter output) throws IOException;
}
