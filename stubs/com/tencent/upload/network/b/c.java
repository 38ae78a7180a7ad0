/*
 * Stand-in for the Tencent cloud upload SDK (com.tencent.upload), which no registry serves: the
 * session manager. open tries a connection to the server and waits until the SDK's d adopts it or
 * its e reports the failure.
 */
package com.tencent.upload.network.b;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.upload.network.a.k;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class c {

    enum a {
        IDLE, DETECTING, AVAILABLE
    }

    /** Connections still being tried. */
    final List<com.tencent.upload.network.b.a> pendingChannels = new ArrayList<>();
    a state = a.IDLE;
    /** The connection in use. */
    com.tencent.upload.network.b.a channel;
    final Context context;
    final Handler handler;
    /** Code and message of the last failure. */
    int errorCode;
    String errorMessage;

    private final CountDownLatch finished = new CountDownLatch(1);

    public c(Context context) {
        this.context = context;
        HandlerThread thread = new HandlerThread("upload-session");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    String logTag() {
        return "UploadSession";
    }

    /** Opens a session to the address; returns its base URL, or null with the failure in errorCode and errorMessage. */
    public String open(final k address, long timeoutMillis) throws InterruptedException {
        handler.post(new Runnable() {
            @Override
            public void run() {
                state = a.DETECTING;
                h candidate = new h(context, true, handler.getLooper(), c.this);
                if (candidate.open(address)) {
                    pendingChannels.add(candidate);
                }
            }
        });
        if (!finished.await(timeoutMillis, TimeUnit.MILLISECONDS)) {
            errorCode = com.tencent.upload.Const.RetCode.SERVER_ERROR.getCode();
            errorMessage = "connect timeout";
            return null;
        }
        return state == a.AVAILABLE ? channel.route() : null;
    }

    public int errorCode() {
        return errorCode;
    }

    public String errorMessage() {
        return errorMessage;
    }

    public void close() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (channel != null) {
                    channel.close();
                }
                handler.getLooper().quit();
            }
        });
    }

    void setState(a state) {
        this.state = state;
        if (state == a.AVAILABLE) {
            finished.countDown();
        }
    }

    /** Detection has ended; false means every connection failed. */
    void finishDetecting(boolean ok) {
        if (!ok) {
            state = a.IDLE;
        }
        finished.countDown();
    }
}
