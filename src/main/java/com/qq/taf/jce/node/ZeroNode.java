/*
 * Carries only a tag, with no value field; intValue always returns 0.
 */
package com.qq.taf.jce.node;

/** A numeric zero, written as a head alone. */
public final class ZeroNode extends SizeNode {

	ZeroNode(int tag) {
		super(tag);
	}

	@Override
	public int intValue() {
		return 0;
	}
}
