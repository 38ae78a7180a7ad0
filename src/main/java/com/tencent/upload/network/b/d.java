package com.tencent.upload.network.b;

import com.tencent.upload.common.l;
import com.tencent.upload.network.a.k;

class d implements Runnable {
	
	final c manager;
	
	final a channel;

	d(c manager, a channel) {
		this.manager = manager;
		this.channel = channel;
	}

	public void run() {
		
		// If the channel was not pending, or the state is not DETECTING, the channel is only closed.
		boolean found = manager.pendingChannels.remove(channel);
		
		if (!found) {
			channel.close();
			return;
		}
		
		if (manager.state == c.a.AVAILABLE) {
			channel.close();
			return;
		} 
		
		if (manager.state != c.a.DETECTING) {
			channel.close();
			return;
		} 
		
		if (manager.state == c.a.DETECTING) {
			
			// The first channel to get here while DETECTING makes every other pending channel
			// close and be dropped.
			while (manager.pendingChannels.size() > 0) { // 其他的就不再要了，先清掉
				a pending = manager.pendingChannels.remove(0);
				pending.close();
			}

			if (channel.isUsable()) {
				manager.channel = channel;
				manager.setState(c.a.AVAILABLE);
				l.info(manager.logTag(), "open comepleted! sid=" + manager.channel.hashCode()
						+ " route=" + manager.channel.route());
			} else {
				k address = channel.redirectAddress();
				if (address != null) {
					a shortChannel = new h(manager.context, false,
							manager.handler.getLooper(), manager);
					// When this returns true, the new channel is added and the state stays
					// DETECTING; otherwise this channel is used.
					boolean useShort = shortChannel.open(address);
					if (useShort) {
						manager.pendingChannels.add(shortChannel);
					} else {
						manager.channel = channel;
						manager.setState(c.a.AVAILABLE);
						l.info(manager.logTag(), "open comepleted! sid=" + manager.channel.hashCode()
								+ " route=" + manager.channel.route());
					}
				} else {
					manager.channel = channel;
					manager.setState(c.a.AVAILABLE);
					l.info(manager.logTag(), "open comepleted! sid=" + manager.channel.hashCode()
							+ " route=" + manager.channel.route());
				}
			}
		}
	}
}
