/*
 * Pairs a double value with its tag; the value is final and never changes.
 */
package com.qq.taf.jce.node;

public final class DoubleNode extends JceNode {
	private final double value;

	DoubleNode(double value, int tag) {
		super(tag);
		this.value = value;
	}

	public double getValue() {
		return value;
	}
}
