/*
 * Stand-in for the JCE library's output stream (com.qq.taf.jce), which no registry serves: the
 * writes the project's NodeWriter calls, in the format its NodeReader reads (big-endian; a head
 * byte of tag and type, type 12 for zero, ints compressed to the smallest width).
 */
package com.qq.taf.jce;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class d {

    private ByteBuffer buffer;
    private final String charset = "GBK";

    public d(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    public d(int capacity) {
        this.buffer = ByteBuffer.allocate(capacity);
    }

    public d() {
        this(128);
    }

    /** Makes sure that n more bytes fit, growing the buffer if needed. */
    public void a(int n) {
        if (buffer.remaining() < n) {
            ByteBuffer grown = ByteBuffer.allocate((buffer.capacity() + n) * 2);
            buffer.flip();
            grown.put(buffer);
            buffer = grown;
        }
    }

    /** Writes a head: tag and type in one byte, or 0xF0|type and the tag byte for tags from 15. */
    public void a(byte type, int tag) {
        if (tag < 15) {
            a(1);
            buffer.put((byte) (tag << 4 | type));
        } else if (tag < 256) {
            a(2);
            buffer.put((byte) (0xF0 | type));
            buffer.put((byte) tag);
        } else {
            throw new a_2("tag is too large: " + tag);
        }
    }

    public void b(byte v, int tag) {
        if (v == 0) {
            a((byte) 12, tag);
        } else {
            a((byte) 0, tag);
            a(1);
            buffer.put(v);
        }
    }

    public void a(short v, int tag) {
        if (v >= Byte.MIN_VALUE && v <= Byte.MAX_VALUE) {
            b((byte) v, tag);
        } else {
            a((byte) 1, tag);
            a(2);
            buffer.putShort(v);
        }
    }

    public void a(int v, int tag) {
        if (v >= Short.MIN_VALUE && v <= Short.MAX_VALUE) {
            a((short) v, tag);
        } else {
            a((byte) 2, tag);
            a(4);
            buffer.putInt(v);
        }
    }

    public void a(long v, int tag) {
        if (v >= Integer.MIN_VALUE && v <= Integer.MAX_VALUE) {
            a((int) v, tag);
        } else {
            a((byte) 3, tag);
            a(8);
            buffer.putLong(v);
        }
    }

    public void a(float v, int tag) {
        a((byte) 4, tag);
        a(4);
        buffer.putFloat(v);
    }

    public void a(double v, int tag) {
        a((byte) 5, tag);
        a(8);
        buffer.putDouble(v);
    }

    public void c(String s, int tag) {
        byte[] bytes = s.getBytes(Charset.forName(charset));
        if (bytes.length > 255) {
            a((byte) 7, tag);
            a(4);
            buffer.putInt(bytes.length);
        } else {
            a((byte) 6, tag);
            a(1);
            buffer.put((byte) bytes.length);
        }
        a(bytes.length);
        buffer.put(bytes);
    }

    public void a(byte[] bytes, int tag) {
        a((byte) 13, tag);
        a((byte) 0, 0);
        a(bytes.length, 0);
        a(bytes.length);
        buffer.put(bytes);
    }

    /** The bytes written so far. */
    public byte[] toByteArray() {
        byte[] out = new byte[buffer.position()];
        System.arraycopy(buffer.array(), 0, out, 0, out.length);
        return out;
    }
}
