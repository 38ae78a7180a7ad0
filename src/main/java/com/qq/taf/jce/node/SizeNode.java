/*
 * Base for the integer nodes that expose their value through intValue; its constructor is
 * package-private, so only classes in this package can extend it.
 */
package com.qq.taf.jce.node;

/** A node whose value can stand for a size: the integer nodes the writer compresses. */
public abstract class SizeNode extends JceNode {

	SizeNode(int tag) {
		super(tag);
	}

	/** the value as an int */
	public abstract int intValue();
}
