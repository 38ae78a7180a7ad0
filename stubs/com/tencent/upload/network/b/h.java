/*
 * Stand-in for the Tencent cloud upload SDK (com.tencent.upload), which no registry serves: a
 * connection over HTTP. Opening asks the server for its upload root on a worker thread and hands
 * the outcome, on the manager's looper, to d (opened) or e (failed).
 */
package com.tencent.upload.network.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.upload.Const;
import com.tencent.upload.common.f;
import com.tencent.upload.network.a.k;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

class h extends a {

    private final Context context;
    private final Handler handler;
    private final c manager;
    private k address;
    private volatile HttpURLConnection connection;

    h(Context context, boolean longConnection, Looper looper, c manager) {
        this.context = context;
        this.handler = new Handler(looper);
        this.manager = manager;
    }

    @Override
    boolean open(k address) {
        this.address = address;
        new Thread(new Runnable() {
            @Override
            public void run() {
                open();
            }
        }, "upload-connect").start();
        return true;
    }

    private void open() {
        try {
            connection = (HttpURLConnection) new URL("http://" + address.host + "/files/v1/").openConnection();
            int status = connection.getResponseCode();
            if (status / 100 == 2) {
                handler.post(new d(manager, this));
            } else {
                handler.post(new e(manager, this, Const.RetCode.SERVER_ERROR.getCode(),
                        "HTTP " + status, f.isNetworkAvailable(context)));
            }
        } catch (IOException ex) {
            handler.post(new e(manager, this, Const.RetCode.SERVER_ERROR.getCode(), ex.toString(), f.isNetworkAvailable(context)));
        }
    }

    @Override
    void close() {
        if (connection != null) {
            connection.disconnect();
        }
    }

    @Override
    String route() {
        return "http://" + address.host;
    }

    @Override
    k redirectAddress() {
        return null;
    }

    @Override
    boolean isUsable() {
        return true;
    }
}
