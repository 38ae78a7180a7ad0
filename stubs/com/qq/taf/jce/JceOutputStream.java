/*
 * Stand-in for the JCE library's output stream (com.qq.taf.jce), which no registry serves: the
 * writes the project's NodeWriter calls, in the format its NodeReader reads (big-endian; a head
 * byte of tag and type, type 12 for zero, ints compressed to the smallest width).
 */
package com.qq.taf.jce;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class JceOutputStream {

    private ByteBuffer buffer;
    /**
     * The charset is fixed at GBK here; the library's matching default can be changed with
     * setServerEncoding.
     */
    private final String charset = "GBK";

    public JceOutputStream(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    public JceOutputStream(int capacity) {
        this.buffer = ByteBuffer.allocate(capacity);
    }

    public JceOutputStream() {
        this(128);
    }

    /** Makes sure that n more bytes fit, growing the buffer if needed. */
    public void reserve(int n) {
        if (buffer.remaining() < n) {
            ByteBuffer grown = ByteBuffer.allocate((buffer.capacity() + n) * 2);
            buffer.flip();
            grown.put(buffer);
            buffer = grown;
        }
    }

    /** Writes a head: tag and type in one byte, or 0xF0|type and the tag byte for tags from 15. */
    public void writeHead(byte type, int tag) {
        if (tag < 15) {
            reserve(1);
            buffer.put((byte) (tag << 4 | type));
        } else if (tag < 256) {
            reserve(2);
            buffer.put((byte) (0xF0 | type));
            buffer.put((byte) tag);
        } else {
            // The library throws JceEncodeException here.
            throw new JceDecodeException("tag is too large: " + tag);
        }
    }

    public void write(byte v, int tag) {
        if (v == 0) {
            writeHead((byte) 12, tag);
        } else {
            writeHead((byte) 0, tag);
            reserve(1);
            buffer.put(v);
        }
    }

    public void write(short v, int tag) {
        if (v >= Byte.MIN_VALUE && v <= Byte.MAX_VALUE) {
            write((byte) v, tag);
        } else {
            writeHead((byte) 1, tag);
            reserve(2);
            buffer.putShort(v);
        }
    }

    public void write(int v, int tag) {
        if (v >= Short.MIN_VALUE && v <= Short.MAX_VALUE) {
            write((short) v, tag);
        } else {
            writeHead((byte) 2, tag);
            reserve(4);
            buffer.putInt(v);
        }
    }

    public void write(long v, int tag) {
        if (v >= Integer.MIN_VALUE && v <= Integer.MAX_VALUE) {
            write((int) v, tag);
        } else {
            writeHead((byte) 3, tag);
            reserve(8);
            buffer.putLong(v);
        }
    }

    public void write(float v, int tag) {
        writeHead((byte) 4, tag);
        reserve(4);
        buffer.putFloat(v);
    }

    public void write(double v, int tag) {
        writeHead((byte) 5, tag);
        reserve(8);
        buffer.putDouble(v);
    }

    public void write(String s, int tag) {
        byte[] bytes = s.getBytes(Charset.forName(charset));
        if (bytes.length > 255) {
            writeHead((byte) 7, tag);
            reserve(4);
            buffer.putInt(bytes.length);
        } else {
            writeHead((byte) 6, tag);
            reserve(1);
            buffer.put((byte) bytes.length);
        }
        reserve(bytes.length);
        buffer.put(bytes);
    }

    public void write(byte[] bytes, int tag) {
        writeHead((byte) 13, tag);
        writeHead((byte) 0, 0);
        write(bytes.length, 0);
        reserve(bytes.length);
        buffer.put(bytes);
    }

    /** The bytes written so far. */
    public byte[] toByteArray() {
        byte[] out = new byte[buffer.position()];
        System.arraycopy(buffer.array(), 0, out, 0, out.length);
        return out;
    }
}
