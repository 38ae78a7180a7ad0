/*
 * Base class giving each test a running backend.
 */
package com.selrodex.easywatch;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** A test of the app under Robolectric, against a fresh backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Tests may stop or replace it; stopBackend stops whichever server the field holds when the
     * test ends.
     */
    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = TestApp.freshStart();
    }

    @After
    public void stopBackend() {
        server.stop();
    }
}
