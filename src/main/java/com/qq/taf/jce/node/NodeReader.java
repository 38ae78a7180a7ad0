/*
 * Decodes Jce bytes from a ByteBuffer into a JceNode tree, one field per readNode call. Each call
 * reads a head holding a type and a tag, then the payload for that type; maps, lists and structs
 * recurse into readNode for their size and children. The buffer's position is the only shared
 * state, so children must be read strictly in encoding order. A struct-end head yields null, which
 * is how the struct loop knows to stop.
 */
package com.qq.taf.jce.node;

import com.qq.taf.jce.JceDecodeException;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceInputStream.HeadData;

import java.io.UnsupportedEncodingException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/** Reader to read raw Jce data into JceNode */
public final class NodeReader {

	private ByteBuffer buffer;
	/**
	 * Used for string payloads; when the JVM does not support it, readString falls back to the
	 * platform default charset.
	 */
	private String charset = "GBK";

	public NodeReader(ByteBuffer buffer) {
		this.buffer = buffer;
	}

	public NodeReader(byte[] b) {
		this.buffer = ByteBuffer.wrap(b);
	}

	public int setCharset(String charset) {
		this.charset = charset;
		return 0;
	}

	/** read JceNode from byte buffer */
	public JceNode readNode() {
		JceNode node = null;
		try {
			HeadData headData = new HeadData();
			JceInputStream.readHead(headData, this.buffer);

			switch (headData.type) {
			case 0:
				node = JceNode.ofByte(buffer.get(), headData.tag);
				break;
			case 1:
				node = JceNode.ofShort(buffer.getShort(), headData.tag);
				break;
			case 2:
				node = JceNode.ofInt(buffer.getInt(), headData.tag);
				break;
			case 3:
				node = JceNode.ofLong(buffer.getLong(), headData.tag);
				break;
			case 4:
				node = JceNode.ofFloat(buffer.getFloat(), headData.tag);
				break;
			case 5:
				node = JceNode.ofDouble(buffer.getDouble(), headData.tag);
				break;
			case 6: {
				// string with a one-byte unsigned length
				int len = buffer.get();
				// buffer.get() is signed, so lengths 128..255 come back negative; for example, a
				// stored 0xC8 reads as -56 and becomes 200.
				if (len < 0) {
					len += 256;
				}
				node = this.readString(headData, len);
			}
				break;
			case 7:
				// string with a four-byte length
				node = this.readString(headData, buffer.getInt());
				break;
			case 8: {
				// map
				int size = ((SizeNode) this.readNode()).intValue();

				JceNode[] k = new JceNode[size];
				JceNode[] v = new JceNode[size];
				// Keys and values alternate in the stream, which is the same order NodeWriter
				// emits them in.
				for (int i = 0; i < size; i++) {
					k[i] = this.readNode();
					v[i] = this.readNode();
				}
				node = JceNode.ofMap(k, v, headData.tag);
				break;
			}
			case 9: {
				// list
				int size = ((SizeNode) this.readNode()).intValue();

				JceNode[] elements = new JceNode[size];
				for (int i = 0; i < size; i++) {
					elements[i] = this.readNode();
				}
				node = JceNode.ofList(elements, headData.tag);
				break;
			}
			case 10: {
				// struct begin: read fields until struct end
				List<JceNode> nodes = new ArrayList<JceNode>();
				// Loops until readNode returns null on a struct-end head; a nested struct consumes
				// its own end marker before returning, so it cannot end the outer loop.
				while (true) {
					JceNode n = this.readNode();
					if (n == null) {
						break;
					}
					nodes.add(n);
				}
				JceNode[] flds = nodes.toArray(new JceNode[0]);
				node = JceNode.ofStruct(flds, headData.tag);
				break;
			}
			case 11:
				// struct end
				break;
			case 12:
				node = JceNode.ofZeroTag(headData.tag);
				break;
			case 13: {
				// simple list of bytes
				int tag = headData.tag;
				JceInputStream.readHead(headData, buffer); // read the element head
				if (headData.type != 0) {
					throw new JceDecodeException(
							"type mismatch, simple_list only support byte, tag: "
									+ tag + ", type: " + headData.type);
				}

				int size = ((SizeNode) this.readNode()).intValue();
				byte[] bs = new byte[size];
				// The size bytes are read in one raw block, not as individual byte fields.
				buffer.get(bs);
				node = JceNode.ofBytes(bs, tag);
				break;
			}
			default:
				;
			}
		} catch (BufferUnderflowException e) {
			// Data that ends inside a field is refused, not read as a struct's end.
			throw new JceDecodeException("data truncated");
		}
		return node;
	}

	private JceNode readString(HeadData headData, int len) {
		byte[] temp = new byte[len];
		buffer.get(temp);
		String str;
		try {
			str = new String(temp, this.charset);
		} catch (UnsupportedEncodingException e) {
			str = new String(temp);
		}
		return JceNode.ofString(str, headData.tag);
	}

}
