/*
 * Pairs a long value with its tag; it is not a SizeNode, so it has no intValue.
 */
package com.qq.taf.jce.node;

public final class LongNode extends JceNode {
	private final long value;

	LongNode(long value, int tag) {
		super(tag);
		this.value = value;
	}

	public long getValue() {
		return value;
	}
}
