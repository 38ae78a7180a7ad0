/*
 * Holds a struct's field nodes under one tag; getFields returns the stored array itself.
 */
package com.qq.taf.jce.node;

public final class StructNode extends JceNode {
	private final JceNode[] fields;

	StructNode(JceNode[] fields, int tag) {
		super(tag);
		this.fields = fields;
	}

	public JceNode[] getFields() {
		return fields;
	}
}
