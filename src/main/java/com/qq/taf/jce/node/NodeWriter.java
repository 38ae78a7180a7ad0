package com.qq.taf.jce.node;

import com.qq.taf.jce.a_2;
import com.qq.taf.jce.d;

import java.nio.ByteBuffer;

/** Writer to write JceNode into raw Jce data */
public final class NodeWriter extends d {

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
		if (node instanceof ZeroNode) {
			this.a(0, tag);
		} else if (node instanceof IntNode) {
			this.a(((IntNode) node).getValue(), tag);
		} else if (node instanceof ShortNode) {
			this.a(((ShortNode) node).getValue(), tag);
		} else if (node instanceof ByteNode) {
			this.b(((ByteNode) node).getValue(), tag);
		} else if (node instanceof StringNode) {
			this.c(((StringNode) node).getValue(), tag);
		} else if (node instanceof BytesNode) {
			this.a(((BytesNode) node).getValue(), tag);
		} else if (node instanceof ListNode) {
			ListNode listNode = (ListNode) node;
			this.a(8);
			this.a((byte) 9, tag);
			this.a(listNode.size(), 0);
			JceNode[] fields = listNode.getElements();
			for (JceNode field : fields) {
				this.write(field);
			}
		} else if (node instanceof MapNode) {
			MapNode mapNode = (MapNode) node;
			this.a(8);
			this.a((byte) 8, tag);
			int size = mapNode.size();
			this.a(size, 0);
			for (int i = 0; i < size; i++) {
				this.write(mapNode.getKey(i));
				this.write(mapNode.getValue(i));
			}
		} else if (node instanceof StructNode) {
			StructNode structNode = (StructNode) node;
			this.a(2);
			this.a((byte) 10, tag);

			JceNode[] fields = structNode.getFields();
			for (JceNode field : fields) {
				this.write(field);
			}
			this.a(2);
			this.a((byte) 11, 0);
		} else if (node instanceof LongNode) {
			this.a(((LongNode) node).getValue(), tag);
		} else if (node instanceof FloatNode) {
			this.a(((FloatNode) node).getValue(), tag);
		} else if (node instanceof DoubleNode) {
			this.a(((DoubleNode) node).getValue(), tag);
		} else {
			throw new a_2("unknow JceField type: "
					+ node.getClass().getName());
		}

	}
}
