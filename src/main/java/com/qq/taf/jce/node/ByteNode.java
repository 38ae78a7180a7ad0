/*
 * Holds a byte value and its tag as a SizeNode; intValue sign-extends, so byte -1 yields int -1.
 */
package com.qq.taf.jce.node;

public final class ByteNode extends SizeNode {
	private final byte value;

	ByteNode(byte value, int tag) {
		super(tag);
		this.value = value;
	}

	public byte getValue() {
		return value;
	}

	@Override
	public int intValue() {
		return value;
	}
}
