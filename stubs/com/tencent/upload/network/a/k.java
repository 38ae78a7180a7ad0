/*
 * Stand-in for the Tencent cloud upload SDK (com.tencent.upload), which no registry serves: the
 * address of an upload server.
 */
package com.tencent.upload.network.a;

public class k {

    public final String host;

    public k(String host) {
        this.host = host;
    }

    @Override
    public String toString() {
        return host;
    }
}
