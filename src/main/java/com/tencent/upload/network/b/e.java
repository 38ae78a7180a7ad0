package com.tencent.upload.network.b;

import com.tencent.upload.Const;
import com.tencent.upload.common.Global;
import com.tencent.upload.common.f;

class e implements Runnable {
	
	final c e;
	
	final a a_4;
	
	final int b;
	
	final String c_3;
	
	final boolean d;

	e(c manager, a channel, int errorCode,
			String errorMessage, boolean networkAvailable) {
		e = manager;
		a_4 = channel;
		b = errorCode;
		c_3 = errorMessage;
		d = networkAvailable;
	}

	public void run() {
		f.c(Global.context);
		
		boolean isDetecting = e.i.remove(a_4);

		// Runs whether or not the channel was still pending.
		a_4.b();
		
		if (isDetecting && e.h == c.a.DETECTING) {
			e.a_4 = b;
			e.b = c_3;
			// Network loss overrides the reported error.
			if (!d) {
				e.a_4 = Const.RetCode.NETWORK_NOT_AVAILABLE.getCode();
				e.b = Const.RetCode.NETWORK_NOT_AVAILABLE.getDesc();
			}
			
			// access$2600 runs only after the last pending channel fails, keeping the error
			// recorded last.
			if (e.i.size() == 0) {
				c.access$2600(e, false);
			}
		}

	}

}
