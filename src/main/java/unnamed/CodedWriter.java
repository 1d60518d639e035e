/*
 * Encodes protobuf wire-format values directly onto the wrapped stream. Tags, lengths and integers
 * all go through the one varint loop, and fixed-width values are written low byte first.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes protobuf's wire format to a stream; writeInt32 sign-extends a negative value to ten
 * bytes.
 */
public final class CodedWriter {
    private final OutputStream output;

    public CodedWriter(OutputStream output) {
        this.output = output;
    }

    /**
     * Field 1 with wire type 2 gives (1 << 3) | 2 = 0x0a, which is a single varint byte.
     */
    public void writeTag(int fieldNumber, int wireType) throws IOException {
        writeVarint32((fieldNumber << 3) | wireType);
    }

    /**
     * Masking makes the int unsigned, so -1 takes five bytes, ff ff ff ff 0f, rather than ten.
     */
    public void writeVarint32(int value) throws IOException {
        writeVarint64(value & 0xFFFFFFFFL);
    }

    public void writeVarint64(long value) throws IOException {
        // Emits seven bits per byte, lowest first, with 0x80 set on every byte but the last: 150
        // gives 0x96 and then 0x01.
        while ((value & ~0x7FL) != 0) {
            output.write((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        output.write((int) value);
    }

    public void writeInt32(int value) throws IOException {
        writeVarint64(value);
    }

    public void writeFixed32(int value) throws IOException {
        // write keeps only the low eight bits, so shifts of 0, 8, 16 and 24 give little-endian
        // order: -2 gives fe ff ff ff.
        for (int shift = 0; shift < 32; shift += 8) {
            output.write(value >> shift);
        }
    }

    public void writeFixed64(long value) throws IOException {
        for (int shift = 0; shift < 64; shift += 8) {
            output.write((int) (value >> shift));
        }
    }

    public void writeByte(byte value) throws IOException {
        output.write(value);
    }

    public void writeRaw(byte[] bytes, int offset, int length) throws IOException {
        output.write(bytes, offset, length);
    }

    public void writeString(String value) throws IOException {
        writeByteSequence(new ByteSequence(value.getBytes(StandardCharsets.UTF_8)));
    }

    public void writeByteSequence(ByteSequence value) throws IOException {
        writeVarint32(value.bytes.length);
        writeRaw(value.bytes, 0, value.bytes.length);
    }
}
