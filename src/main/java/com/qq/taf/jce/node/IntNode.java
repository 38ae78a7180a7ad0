/*
 * Holds an int and its tag; as a SizeNode, intValue returns the same value unchanged.
 */
package com.qq.taf.jce.node;

public final class IntNode extends SizeNode {
	private final int value;

	IntNode(int value, int tag) {
		super(tag);
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	@Override
	public int intValue() {
		return value;
	}
}
