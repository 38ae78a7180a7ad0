/*
 * Pairs a float value with its tag; the value is final.
 */
package com.qq.taf.jce.node;

public final class FloatNode extends JceNode {
	private final float value;

	FloatNode(float value, int tag) {
		super(tag);
		this.value = value;
	}

	public float getValue() {
		return value;
	}
}
