/*
 * Checks ProtoMessage's field writer byte by byte in hex, along with its freezing, equality and
 * cloning. Every encoded field uses field number 1, so its first byte is the tag (1 << 3) | wire
 * type: 08 for varint, 09 for fixed64, 0a for length-delimited, 0b for group start and 0d for
 * fixed32.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HexFormat;
import java.util.Map;

import org.junit.Test;

public class ProtoMessageTest {
    /** A message of one field: 1 = 150. */
    private static final class Message extends GeneratedMessageBase {
        @Override
        public void writeTo(CodedWriter output) throws IOException {
            ProtoMessage.writeField(output, FieldType.INT32, 1, 150);
        }
    }

    /**
     * Writes a single field with number 1 and the given type, and returns its bytes as lowercase
     * hex.
     */
    private static String field(FieldType type, Object value) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        ProtoMessage.writeField(new CodedWriter(output), type, 1, value);
        return HexFormat.of().formatHex(output.toByteArray());
    }

    @Test
    public void writeFieldWritesEachTypeInWireFormat() throws IOException {
        // The IEEE bits of 1.0, 3ff0000000000000, come out low byte first.
        assertEquals("09000000000000f03f", field(FieldType.DOUBLE, 1.0));
        assertEquals("0d0000803f", field(FieldType.FLOAT, 1.0f));
        assertEquals("08ac02", field(FieldType.INT64, 300L));
        assertEquals("08ffffffffffffffffff01", field(FieldType.UINT64, -1L));
        assertEquals("089601", field(FieldType.INT32, 150));
        // A negative int32 is sign-extended to ten varint bytes, while uint32 -1 below stops at
        // five.
        assertEquals("08feffffffffffffffff01", field(FieldType.INT32, -2));
        assertEquals("090100000000000080", field(FieldType.FIXED64, Long.MIN_VALUE + 1));
        assertEquals("0dfeffffff", field(FieldType.FIXED32, -2));
        assertEquals("0801", field(FieldType.BOOL, true));
        assertEquals("0a0774657374696e67", field(FieldType.STRING, "testing"));
        assertEquals("0a020102", field(FieldType.STRING, new ByteSequence(new byte[] {1, 2})));
        // A group is framed by start tag 0b and end tag 0c, that is (1 << 3) | 4, around the
        // message's 08 96 01; a nested message instead gets the length 03 in front of those bytes.
        assertEquals("0b0896010c", field(FieldType.GROUP, new Message()));
        assertEquals("0a03089601", field(FieldType.MESSAGE, new Message()));
        assertEquals("0a020102", field(FieldType.BYTES, new byte[] {1, 2}));
        assertEquals("0a020102", field(FieldType.BYTES, new ByteSequence(new byte[] {1, 2})));
        assertEquals("08ffffffff0f", field(FieldType.UINT32, -1));
        assertEquals("08ffffffffffffffffff01", field(FieldType.ENUM, -1));
        assertEquals("0d01000000", field(FieldType.SFIXED32, 1));
        assertEquals("090100000000000000", field(FieldType.SFIXED64, 1L));
        // Zigzag encoding maps -1 to 1 and -2 to 3.
        assertEquals("0801", field(FieldType.SINT32, -1));
        assertEquals("0803", field(FieldType.SINT64, -2L));
    }

    @Test
    public void makeImmutableFreezesTheMapAndTheMessagesThatItHolds() {
        // Made with 0, the message starts out immutable, with frozen unknown fields whose maps
        // reject put. Making it immutable again keeps the same overflow map.
        ProtoMessage frozen = new ProtoMessage(0);
        Map overflow = frozen.unknownFields.overflowMap;
        assertTrue(frozen.immutable && frozen.unknownFields.frozen);
        assertThrows(UnsupportedOperationException.class, () -> overflow.put(1, 2));
        assertThrows(UnsupportedOperationException.class, () -> frozen.unknownFields.descendingMap.put(1, 2));
        frozen.makeImmutable();
        assertSame(overflow, frozen.unknownFields.overflowMap);

        Message held = new Message();
        ProtoMessage holder = new ProtoMessage();
        holder.unknownFields.arrayEntries.add(Map.entry(1, held));
        holder.unknownFields.frozen = true;
        // A message value held in a frozen map gets its own immutable flag set and its unknown
        // fields made immutable too.
        holder.makeImmutable();
        assertTrue(held.immutable && held.unknownFields.immutable);

        ProtoMessage open = new ProtoMessage();
        open.unknownFields.arrayEntries.add(Map.entry(1, "x"));
        // A value that is not a message fails the cast.
        assertThrows(ClassCastException.class, open::makeImmutable);
    }

    @Test
    public void onlyAnEmptyMessageClones() {
        ProtoMessage message = new ProtoMessage();
        // Two empty messages are equal with equal hashes, and a clone equals its source. After an
        // overflow entry is added, equality fails and clone throws ClassCastException.
        assertEquals(new ProtoMessage(), message);
        assertEquals(new ProtoMessage().hashCode(), message.hashCode());
        assertEquals(message, message.clone());
        message.unknownFields.overflowMap.put(1, "x");
        assertNotEquals(new ProtoMessage(), message);
        assertThrows(ClassCastException.class, message::clone);
    }
}
