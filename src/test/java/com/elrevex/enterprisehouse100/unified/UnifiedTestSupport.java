package com.elrevex.enterprisehouse100.unified;

import com.elrevex.enterprisehouse100.TestSupport;
import com.elrevex.enterprisehouse100.activity.MainActivityKT;
import com.elrevex.enterprisehouse100.app.EnterpriseApplication;
import com.elrevex.enterprisehouse100.bean.user.UserLogin;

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
        String token = StubServer.store().newSession(StubServer.store().findOne("users", "cell", "13800138000"));
        UserLogin.saveUserLogin(main, new UserLogin(token, "13800138000", false), true);
        EnterpriseApplication.getInstance().refreshLoginState();
        return main;
    }
}
