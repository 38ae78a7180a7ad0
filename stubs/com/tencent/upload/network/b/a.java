/*
 * Stand-in for the Tencent cloud upload SDK (com.tencent.upload), which no registry serves: one
 * connection to an upload server, as the session manager c and the SDK's own d and e use it.
 */
package com.tencent.upload.network.b;

import com.tencent.upload.network.a.k;

abstract class a {

    /** Starts opening the connection to the address; the outcome reaches the manager. */
    abstract boolean open(k address);

    /** Closes the connection. */
    abstract void close();

    /** The route, for the log. */
    abstract String route();

    /** The address to move to when the server redirects, or null. */
    abstract k redirectAddress();

    /** Whether the connection can be used as it is. */
    abstract boolean isUsable();
}
