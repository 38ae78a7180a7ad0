/*
 * Holds a byte array and its tag; getValue returns the stored array reference itself.
 */
package com.qq.taf.jce.node;

public final class BytesNode extends JceNode {
	private final byte[] value;

	BytesNode(byte[] value, int tag) {
		super(tag);
		this.value = value;
	}

	public byte[] getValue() {
		return value;
	}
}
