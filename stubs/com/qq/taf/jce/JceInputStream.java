/*
 * Stand-in for the JCE library's input stream (com.qq.taf.jce), which no registry serves: only the
 * head reader that the project's NodeReader calls.
 */
package com.qq.taf.jce;

import java.nio.ByteBuffer;

public class JceInputStream {

    /** One field head: the type code in the low nibble, the tag in the high nibble or the next byte. */
    public static class HeadData {
        public byte type;
        public int tag;
    }

    /** Reads one head from the buffer into headData and returns the number of bytes it took. */
    public static int readHead(HeadData headData, ByteBuffer buffer) {
        byte b = buffer.get();
        headData.type = (byte) (b & 0x0F);
        headData.tag = (b & 0xF0) >> 4;
        if (headData.tag == 15) {
            headData.tag = buffer.get() & 0xFF;
            return 2;
        }
        return 1;
    }
}
