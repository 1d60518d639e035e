/*
 * Holds a message's unknown fields in a SortedFieldMap and offers a static writer that encodes one
 * field value in protobuf wire format. writeField writes the tag, then the value encoded by field
 * type. makeImmutable freezes nested messages and then the map, once. Equality and hash go by the
 * field map, and clone returns a new empty message only when the map is empty.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public final class ProtoMessage {
    public static final int FIELD_COUNT = 0;
    /**
     * Once true, makeImmutable returns at once.
     */
    public boolean immutable;
    public final SortedFieldMap unknownFields;

    static {
        new ProtoMessage(0);
    }

    public ProtoMessage() {
        this.unknownFields = SortedFieldMap.create();
    }

    /**
     * Groups are written between a start tag (wire type 3) and an end tag (wire type 4) with no
     * length; every other type gets one tag carrying its own wire type.
     */
    public static void writeField(CodedWriter output, FieldType fieldType, int fieldNumber, Object value) throws IOException {
        if (fieldType == FieldType.GROUP) {
            SerializableMessage message = (SerializableMessage) value;
            output.writeTag(fieldNumber, 3);
            message.writeTo(output);
            output.writeTag(fieldNumber, 4);
            return;
        }
        output.writeTag(fieldNumber, fieldType.wireType);
        switch (fieldType) {
            case DOUBLE:
                // Floating-point values are written as their raw IEEE bits, so NaN payloads are
                // kept.
                output.writeFixed64(Double.doubleToRawLongBits(((Double) value).doubleValue()));
                return;
            case FLOAT:
                output.writeFixed32(Float.floatToRawIntBits(((Float) value).floatValue()));
                return;
            case INT64:
                output.writeVarint64(((Long) value).longValue());
                return;
            case UINT64:
                output.writeVarint64(((Long) value).longValue());
                return;
            case INT32:
                output.writeInt32(((Integer) value).intValue());
                return;
            case FIXED64:
                output.writeFixed64(((Long) value).longValue());
                return;
            case FIXED32:
                output.writeFixed32(((Integer) value).intValue());
                return;
            case BOOL:
                // Booleans take a single byte, 1 or 0.
                output.writeByte((byte) (((Boolean) value).booleanValue() ? 1 : 0));
                return;
            case STRING:
                if (value instanceof ByteSequence) {
                    output.writeByteSequence((ByteSequence) value);
                    return;
                } else {
                    output.writeString((String) value);
                    return;
                }
            case GROUP:
                ((SerializableMessage) value).writeTo(output);
                return;
            case MESSAGE:
                SerializableMessage nested = (SerializableMessage) value;
                // Nested messages are length-prefixed with their computed serialized size.
                output.writeVarint32(((GeneratedMessageBase) nested).computeSerializedSize(null));
                nested.writeTo(output);
                return;
            case BYTES:
                if (value instanceof ByteSequence) {
                    output.writeByteSequence((ByteSequence) value);
                    return;
                }
                byte[] bytes = (byte[]) value;
                // A byte array is written as a length varint followed by the bytes.
                output.writeVarint32(bytes.length);
                output.writeRaw(bytes, 0, bytes.length);
                return;
            case UINT32:
                output.writeVarint32(((Integer) value).intValue());
                return;
            case ENUM:
                output.writeInt32(((Integer) value).intValue());
                return;
            case SFIXED32:
                output.writeFixed32(((Integer) value).intValue());
                return;
            case SFIXED64:
                output.writeFixed64(((Long) value).longValue());
                return;
            case SINT32:
                int intValue = ((Integer) value).intValue();
                // ZigZag encoding maps small magnitudes to small varints: -1 gives (-1) ^ (-2) =
                // 1, and 1 gives 0 ^ 2 = 2.
                output.writeVarint32((intValue >> 31) ^ (intValue << 1));
                return;
            case SINT64:
                long longValue = ((Long) value).longValue();
                output.writeVarint64((longValue >> 63) ^ (longValue << 1));
                return;
            // Unlisted types write only the tag.
            default:
                return;
        }
    }

    public final void makeImmutable() {
        if (this.immutable) {
            return;
        }
        // Each nested message value is frozen through its schema before the map itself.
        SortedFieldMap fields = this.unknownFields;
        int size = fields.arrayEntries.size();
        for (int i = 0; i < size; i++) {
            Map.Entry entry = fields.entryAt(i);
            if (entry.getValue() instanceof GeneratedMessageBase) {
                GeneratedMessageBase message = (GeneratedMessageBase) entry.getValue();
                SchemaRegistry.INSTANCE.schemaFor(message.getClass()).makeImmutable(message);
                message.markImmutable();
            }
        }
        // In an unfrozen map any entry ends in ClassCastException, so only an empty map gets past
        // here to be wrapped.
        if (!fields.frozen) {
            if (fields.arrayEntries.size() > 0) {
                fields.entryAt(0).getKey().getClass();
                throw new ClassCastException();
            }
            Iterator iterator = fields.overflowEntries().iterator();
            if (iterator.hasNext()) {
                ((Map.Entry) iterator.next()).getKey().getClass();
                throw new ClassCastException();
            }
        }
        if (!fields.frozen) {
            // Empty maps are replaced by the shared empty map and others by unmodifiable views;
            // setting frozen makes this happen only once.
            fields.overflowMap = fields.overflowMap.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(fields.overflowMap);
            fields.descendingMap = fields.descendingMap.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(fields.descendingMap);
            fields.frozen = true;
        }
        this.immutable = true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProtoMessage)) {
            return false;
        }
        return this.unknownFields.equals(((ProtoMessage) obj).unknownFields);
    }

    @Override
    public final int hashCode() {
        return this.unknownFields.hashCode();
    }

    @Override
    public final Object clone() {
        // Finds the first entry, looking in the array part first and then in the overflow part.
        Map.Entry entry;
        ProtoMessage protoMessage = new ProtoMessage();
        SortedFieldMap fields = this.unknownFields;
        if (fields.arrayEntries.size() > 0) {
            entry = fields.entryAt(0);
        } else {
            Iterator it = fields.overflowEntries().iterator();
            if (it.hasNext()) {
                entry = (Map.Entry) it.next();
            } else {
                entry = null;
            }
        }
        if (entry == null) {
            return protoMessage;
        }
        // A null key makes throw null raise NullPointerException; any other key raises
        // ClassCastException.
        if (entry.getKey() == null) {
            entry.getValue();
            throw null;
        }
        throw new ClassCastException();
    }

    public ProtoMessage(int unused) {
        this.unknownFields = SortedFieldMap.create();
        // The second call returns at once, since the first sets immutable.
        makeImmutable();
        makeImmutable();
    }
}
