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
    final List<com.tencent.upload.network.b.a> i = new ArrayList<>();
    a h = a.IDLE;
    /** The connection in use. */
    com.tencent.upload.network.b.a f_3;
    final Context e;
    final Handler d;
    /** Code and message of the last failure. */
    int a_4;
    String b;

    private final CountDownLatch finished = new CountDownLatch(1);

    public c(Context context) {
        e = context;
        HandlerThread thread = new HandlerThread("upload-session");
        thread.start();
        d = new Handler(thread.getLooper());
    }

    String f() {
        return "UploadSession";
    }

    /** Opens a session to the address; returns its base URL, or null with the failure in a_4 and b. */
    public String open(final k address, long timeoutMillis) throws InterruptedException {
        d.post(new Runnable() {
            @Override
            public void run() {
                h = a.DETECTING;
                h channel = new h(e, true, d.getLooper(), c.this);
                if (channel.a(address)) {
                    i.add(channel);
                }
            }
        });
        if (!finished.await(timeoutMillis, TimeUnit.MILLISECONDS)) {
            a_4 = com.tencent.upload.Const.RetCode.SERVER_ERROR.getCode();
            b = "connect timeout";
            return null;
        }
        return h == a.AVAILABLE ? f_3.c() : null;
    }

    public int errorCode() {
        return a_4;
    }

    public String errorMessage() {
        return b;
    }

    public void close() {
        d.post(new Runnable() {
            @Override
            public void run() {
                if (f_3 != null) {
                    f_3.b();
                }
                d.getLooper().quit();
            }
        });
    }

    static void access$2500(c session, a state) {
        session.h = state;
        if (state == a.AVAILABLE) {
            session.finished.countDown();
        }
    }

    /** Detection has ended; false means every connection failed. */
    static void access$2600(c session, boolean ok) {
        if (!ok) {
            session.h = a.IDLE;
        }
        session.finished.countDown();
    }
}
