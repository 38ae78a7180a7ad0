package com.tencent.upload.network.b;

import com.tencent.upload.common.l;
import com.tencent.upload.network.a.k;

class d implements Runnable {
	
	final c b;
	
	final a a_4;

	d(c manager, a channel) {
		b = manager;
		a_4 = channel;
	}

	public void run() {
		
		// If a_4 was not in b.i, or the state is not DETECTING, only a_4.b() runs.
		boolean found = b.i.remove(a_4);
		
		if (!found) {
			a_4.b();
			return;
		}
		
		if (b.h == c.a.AVAILABLE) {
			a_4.b();
			return;
		} 
		
		if (b.h != c.a.DETECTING) {
			a_4.b();
			return;
		} 
		
		if (b.h == c.a.DETECTING) {
			
			// The first channel to get here while DETECTING makes every other pending channel get
			// b() and be dropped.
			while (b.i.size() > 0) { // 其他的就不再要了，先清掉
				a channel = (a) b.i.remove(0);
				channel.b();
			}

			if (a_4.h()) {
				b.f_3 = a_4;
				c.access$2500(b, c.a.AVAILABLE);
				l.b(b.f(), "open comepleted! sid=" + b.f_3.hashCode()
						+ " route=" + b.f_3.c());
			} else {
				k address = a_4.d();
				if (address != null) {
					a shortChannel = new h(b.e, false,
							b.d.getLooper(), b);
					// When this returns true, the new channel is added and the state stays
					// DETECTING; otherwise a_4 is used.
					boolean useShort = shortChannel.a(address);
					if (useShort) {
						b.i.add(shortChannel);
					} else {
						b.f_3 = a_4;
						c.access$2500(b, c.a.AVAILABLE);
						l.b(b.f(), "open comepleted! sid=" + b.f_3.hashCode()
								+ " route=" + b.f_3.c());
					}
				} else {
					b.f_3 = a_4;
					c.access$2500(b, c.a.AVAILABLE);
					l.b(b.f(), "open comepleted! sid=" + b.f_3.hashCode()
							+ " route=" + b.f_3.c());
				}
			}
		}
	}
}
