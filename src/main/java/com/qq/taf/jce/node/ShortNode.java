/*
 * Holds a short and its tag as a SizeNode; intValue sign-extends, so short -2 yields int -2.
 */
package com.qq.taf.jce.node;

public final class ShortNode extends SizeNode {
	private final short value;

	ShortNode(short value, int tag) {
		super(tag);
		this.value = value;
	}

	public short getValue() {
		return value;
	}

	@Override
	public int intValue() {
		return value;
	}
}
