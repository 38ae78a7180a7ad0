/*
 * Holds child nodes in order with the list's own tag; size is the array length, and getElements
 * returns the stored array itself.
 */
package com.qq.taf.jce.node;

public final class ListNode extends JceNode {
	private final JceNode[] elements;

	ListNode(JceNode[] elements, int tag) {
		super(tag);
		this.elements = elements;
	}

	public int size() {
		return elements.length;
	}

	public JceNode[] getElements() {
		return elements;
	}
}
