/*
 * Encodes a JceNode tree back into Jce bytes by dispatching on the node's concrete class and
 * reusing the typed write methods inherited from JceOutputStream. Containers write their own head
 * and then recurse into write for each child, which produces the layout NodeReader decodes. A node
 * of any other class raises JceDecodeException.
 */
package com.qq.taf.jce.node;

import com.qq.taf.jce.JceDecodeException;
import com.qq.taf.jce.JceOutputStream;

import java.nio.ByteBuffer;

/** Writer to write JceNode into raw Jce data */
public final class NodeWriter extends JceOutputStream {

	public NodeWriter(ByteBuffer buffer) {
		super(buffer);
	}

	public NodeWriter(int bufSize) {
		super(bufSize);
	}

	public NodeWriter() {
		super();
	}

	/** write JceNode into byte buffer */
	public void write(JceNode node) {
		int tag = node.getTag();
		// Checked before the value types, so a cached zero node is written as the value 0 under
		// its tag.
		if (node instanceof ZeroNode) {
			this.write(0, tag);
		} else if (node instanceof IntNode) {
			this.write(((IntNode) node).getValue(), tag);
		} else if (node instanceof ShortNode) {
			this.write(((ShortNode) node).getValue(), tag);
		} else if (node instanceof ByteNode) {
			this.write(((ByteNode) node).getValue(), tag);
		} else if (node instanceof StringNode) {
			this.write(((StringNode) node).getValue(), tag);
		} else if (node instanceof BytesNode) {
			this.write(((BytesNode) node).getValue(), tag);
		} else if (node instanceof ListNode) {
			ListNode listNode = (ListNode) node;
			this.reserve(8);
			this.writeHead((byte) 9, tag);
			// The count is written as an ordinary int field with tag 0, which NodeReader reads
			// back through readNode.
			this.write(listNode.size(), 0);
			JceNode[] fields = listNode.getElements();
			for (JceNode field : fields) {
				this.write(field);
			}
		} else if (node instanceof MapNode) {
			MapNode mapNode = (MapNode) node;
			this.reserve(8);
			this.writeHead((byte) 8, tag);
			int size = mapNode.size();
			this.write(size, 0);
			for (int i = 0; i < size; i++) {
				this.write(mapNode.getKey(i));
				this.write(mapNode.getValue(i));
			}
		} else if (node instanceof StructNode) {
			StructNode structNode = (StructNode) node;
			this.reserve(2);
			this.writeHead((byte) 10, tag);

			JceNode[] fields = structNode.getFields();
			for (JceNode field : fields) {
				this.write(field);
			}
			this.reserve(2);
			// Closing head with type 11 and tag 0; NodeReader turns it into null, which ends its
			// field loop.
			this.writeHead((byte) 11, 0);
		} else if (node instanceof LongNode) {
			this.write(((LongNode) node).getValue(), tag);
		} else if (node instanceof FloatNode) {
			this.write(((FloatNode) node).getValue(), tag);
		} else if (node instanceof DoubleNode) {
			this.write(((DoubleNode) node).getValue(), tag);
		} else {
			throw new JceDecodeException("unknow JceField type: "
					+ node.getClass().getName());
		}

	}
}
