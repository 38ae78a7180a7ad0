/*
 * Base type for decoded Jce values. Each node holds only the tag that places it in its enclosing
 * struct, and static factories build the typed subclasses that NodeReader produces and NodeWriter
 * consumes. Every factory creates a new node except ofZeroTag, which hands out one shared instance
 * per tag.
 */
package com.qq.taf.jce.node;

import com.qq.taf.jce.JceDecodeException;

/**
 * Representation of Jce node, read by {@link NodeReader} and written by
 * {@link NodeWriter}.
 */
public class JceNode {
	/** tag of this JceNode */
	private int tag;

	/**
	 * One ZeroNode per tag 0..255, built once in the static block, so repeated zero values share
	 * the same object instead of allocating.
	 */
	private static ZeroNode[] tagCache = new ZeroNode[256];
	static {
		for (int i = 0; i < tagCache.length; i++) {
			tagCache[i] = new ZeroNode(i);
		}
	}

	/**
	 * Package-private, so nodes are only built by classes in this package, normally through the
	 * factories below.
	 */
	JceNode(int tag) {
		this.tag = tag;
	}

	/** get the tag of associated column */
	public int getTag() {
		return tag;
	}

	public static JceNode ofByte(byte b, int tag) {
		return new ByteNode(b, tag);
	}

	public static JceNode ofShort(short s, int tag) {
		return new ShortNode(s, tag);
	}

	public static JceNode ofInt(int i, int tag) {
		return new IntNode(i, tag);
	}

	public static JceNode ofLong(long l, int tag) {
		return new LongNode(l, tag);
	}

	public static JceNode ofFloat(float f, int tag) {
		return new FloatNode(f, tag);
	}

	public static JceNode ofDouble(double d, int tag) {
		return new DoubleNode(d, tag);
	}

	public static JceNode ofString(String str, int tag) {
		return new StringNode(str, tag);
	}

	public static JceNode ofBytes(byte[] bs, int tag) {
		return new BytesNode(bs, tag);
	}

	public static JceNode ofList(JceNode[] elements, int tag) {
		return new ListNode(elements, tag);
	}

	public static JceNode ofMap(JceNode[] keys, JceNode[] values, int tag) {
		return new MapNode(keys, values, tag);
	}

	public static JceNode ofStruct(JceNode[] fields, int tag) {
		return new StructNode(fields, tag);
	}

	/**
	 * Tags outside 0..255 have no cache slot and are refused: ofZeroTag(3) returns tagCache[3],
	 * while ofZeroTag(256) throws.
	 */
	public static JceNode ofZeroTag(int tag) {
		if (tag < 0 || tag > 255) {
			throw new JceDecodeException("invalid tag: " + tag);
		}
		return tagCache[tag];
	}

}
