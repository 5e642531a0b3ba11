/*
 * Starts the stub server, resets its store to the seed data, builds MainActivityKT and only then
 * logs in with a token. Each test therefore begins from the same data with a logged-in session.
 */
package com.elrevex.enterprisehouse100.unified;

import com.elrevex.enterprisehouse100.TestSupport;
import com.elrevex.enterprisehouse100.activity.MainActivityKT;

import org.robolectric.Robolectric;

import stubserver.StubServer;

/** The launcher screen with 张三 logged in, the host from which the order forms start these screens. */
final class UnifiedTestSupport {

    private UnifiedTestSupport() {
    }

    static MainActivityKT loggedInMain() {
        TestSupport.startServer();
        StubServer.reset();
        MainActivityKT main = Robolectric.buildActivity(MainActivityKT.class).setup().get();
        TestSupport.loginWithToken("13800138000");
        return main;
    }
}
