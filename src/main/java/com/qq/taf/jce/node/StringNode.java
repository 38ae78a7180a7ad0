/*
 * Pairs a String value with its tag; the reference is final.
 */
package com.qq.taf.jce.node;

public final class StringNode extends JceNode {
	private final String value;

	StringNode(String value, int tag) {
		super(tag);
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
