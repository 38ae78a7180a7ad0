/*
 * Stores map entries as two parallel arrays under one tag; size comes from keys alone, and
 * getValue(i) indexes values with the same i, so both arrays must be the same length.
 */
package com.qq.taf.jce.node;

/** Keys and values in pairs: keys[i] maps to values[i]. */
public final class MapNode extends JceNode {
	private final JceNode[] keys;
	private final JceNode[] values;

	MapNode(JceNode[] keys, JceNode[] values, int tag) {
		super(tag);
		this.keys = keys;
		this.values = values;
	}

	public int size() {
		return keys.length;
	}

	public JceNode getKey(int i) {
		return keys[i];
	}

	public JceNode getValue(int i) {
		return values[i];
	}
}
