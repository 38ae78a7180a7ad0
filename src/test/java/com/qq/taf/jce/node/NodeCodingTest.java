/*
 * Round-trip and format tests for the JCE node tree: NodeWriter encodes a JceNode, NodeReader
 * decodes the bytes back, and the tests compare values, exact bytes and the exceptions raised for
 * bad input or bad nodes.
 */
package com.qq.taf.jce.node;

import com.qq.taf.jce.JceDecodeException;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Job 28: a JCE node tree written by NodeWriter comes back from NodeReader. */
public class NodeCodingTest {

    private static byte[] write(JceNode node) {
        NodeWriter writer = new NodeWriter(4);
        writer.write(node);
        return writer.toByteArray();
    }

    /**
     * Narrows each int to its low 8 bits, so bytes above 0x7F such as 0xF3 can be listed without
     * casts.
     */
    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    @Test
    public void everyNodeTypeComesBackFromItsBytes() {
        // One field of each kind, tags 0 to 9 in order, plus a map at tag 200.
        JceNode tree = JceNode.ofStruct(new JceNode[]{
                JceNode.ofZeroTag(0),
                JceNode.ofByte((byte) -3, 1),
                JceNode.ofShort((short) 1000, 2),
                JceNode.ofInt(70000, 3),
                JceNode.ofLong(1L << 40, 4),
                JceNode.ofFloat(1.5f, 5),
                JceNode.ofDouble(-2.25, 6),
                JceNode.ofString("话题", 7),
                JceNode.ofBytes(new byte[]{1, 2, 3}, 8),
                JceNode.ofList(new JceNode[]{JceNode.ofInt(7, 0), JceNode.ofString("a", 0)}, 9),
                JceNode.ofMap(new JceNode[]{JceNode.ofString("k", 0)}, new JceNode[]{JceNode.ofLong(9, 1)}, 200),
        }, 0);
        byte[] encoded = write(tree);

        StructNode back = (StructNode) new NodeReader(encoded).readNode();
        JceNode[] f = back.getFields();
        assertEquals(11, f.length);
        assertTrue(f[0] instanceof ZeroNode);
        assertEquals(-3, ((ByteNode) f[1]).getValue());
        assertEquals(1000, ((ShortNode) f[2]).getValue());
        assertEquals(70000, ((IntNode) f[3]).getValue());
        assertEquals(1L << 40, ((LongNode) f[4]).getValue());
        assertEquals(1.5f, ((FloatNode) f[5]).getValue(), 0);
        assertEquals(-2.25, ((DoubleNode) f[6]).getValue(), 0);
        assertEquals("话题", ((StringNode) f[7]).getValue());
        assertArrayEquals(new byte[]{1, 2, 3}, ((BytesNode) f[8]).getValue());
        ListNode list = (ListNode) f[9];
        // The int in the list and the long in the map are expected back as SizeNode, read through
        // intValue rather than as their written types.
        assertEquals(7, ((SizeNode) list.getElements()[0]).intValue());
        assertEquals("a", ((StringNode) list.getElements()[1]).getValue());
        MapNode map = (MapNode) f[10];
        assertEquals(200, map.getTag());
        assertEquals("k", ((StringNode) map.getKey(0)).getValue());
        assertEquals(9, ((SizeNode) map.getValue(0)).intValue());
        // Re-encoding the decoded tree must give the same bytes, so nothing is lost or reordered
        // on the way back.
        assertArrayEquals(encoded, write(back));
    }

    @Test
    public void bytesFollowTheHeadAndCompressionRules() {
        JceNode struct = JceNode.ofStruct(new JceNode[]{JceNode.ofInt(0, 0), JceNode.ofInt(5, 1),
                JceNode.ofInt(300, 2), JceNode.ofString("ab", 4), JceNode.ofLong(1L << 40, 15)}, 0);
        // The struct's exact encoding covers a zero int, a small and a larger int, a string at tag
        // 4 skipping tag 3, and a long at tag 15.
        assertArrayEquals(bytes(0x0A, 0x0C, 0x10, 0x05, 0x21, 0x01, 0x2C, 0x46, 0x02, 0x61, 0x62,
                0xF3, 0x0F, 0x00, 0x00, 0x01, 0x00, 0x00, 0x00, 0x00, 0x00, 0x0B), write(struct));
        // A byte array at tag 16 is checked byte for byte too.
        assertArrayEquals(bytes(0xFD, 0x10, 0x00, 0x00, 0x03, 0x01, 0x02, 0x03), write(JceNode.ofBytes(new byte[]{1, 2, 3}, 16)));
        String longText = new String(new char[300]).replace('\0', 'x');
        // For a 300-character string only the first byte of the encoding is checked.
        assertEquals(7, write(JceNode.ofString(longText, 0))[0]);
    }

    @Test
    public void malformedInputIsRefused() {
        // Each case calls fail if no exception comes; fail throws AssertionError, which the catch
        // does not take, so the test then fails.
        try {
            new NodeReader(bytes(0x0D, 0x02, 0x00)).readNode();
            fail("a byte list of ints was read");
        } catch (JceDecodeException expected) {
            assertTrue(expected.getMessage().contains("simple_list only support byte"));
        }
        try {
            // Tag 256 is refused by the factory itself, before any writing.
            JceNode.ofZeroTag(256);
            fail("tag 256 was cached");
        } catch (JceDecodeException expected) {
            assertTrue(expected.getMessage().contains("invalid tag"));
        }
        try {
            // A plain JceNode, not a subtype, is refused by the writer.
            write(new JceNode(1));
            fail("a bare node was written");
        } catch (JceDecodeException expected) {
            assertTrue(expected.getMessage().contains("unknow JceField type"));
        }
        try {
            new NodeReader(bytes(0x0A, 0x10)).readNode();
            fail("a struct cut short was read");
        } catch (JceDecodeException expected) {
            assertTrue(expected.getMessage().contains("truncated"));
        }
    }
}
