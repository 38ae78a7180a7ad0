/*
 * Handles a channel whose open attempt failed. The channel is always closed. If it was still
 * pending during detection, its error code and message become the manager's error, replaced by the
 * network-unavailable code when networkAvailable is false. Detection ends as failed once no
 * pending channels remain.
 */
package com.tencent.upload.network.b;

import com.tencent.upload.Const;
import com.tencent.upload.common.Global;
import com.tencent.upload.common.f;

class e implements Runnable {
	
	final c manager;
	
	final a channel;
	
	final int errorCode;
	
	final String errorMessage;
	
	final boolean networkAvailable;

	e(c manager, a channel, int errorCode,
			String errorMessage, boolean networkAvailable) {
		this.manager = manager;
		this.channel = channel;
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
		this.networkAvailable = networkAvailable;
	}

	public void run() {
		f.isNetworkAvailable(Global.context);
		
		boolean isDetecting = manager.pendingChannels.remove(channel);

		channel.close();
		
		// A channel that was already removed, or a failure that arrives after detection ended,
		// only gets closed.
		if (isDetecting && manager.state == c.a.DETECTING) {
			manager.errorCode = errorCode;
			manager.errorMessage = errorMessage;
			if (!networkAvailable) {
				manager.errorCode = Const.RetCode.NETWORK_NOT_AVAILABLE.getCode();
				manager.errorMessage = Const.RetCode.NETWORK_NOT_AVAILABLE.getDesc();
			}
			
			// finishDetecting runs only after the last pending channel fails, keeping the error
			// recorded last.
			if (manager.pendingChannels.size() == 0) {
				manager.finishDetecting(false);
			}
		}

	}

}
